/*
 * Declares no fields or methods and does not implement StorageModel.
 */
package com.teldaro.playerpoins.storage.models;

public class JsonStorage {
	
}
