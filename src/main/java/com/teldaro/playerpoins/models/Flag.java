package com.teldaro.playerpoins.models;

/**
 * Placeholders of Language messages: each is written %name% in the text, e.g. %extra%.
 */
public enum Flag {
	EXTRA, TAG
}
