package com.teldaro.playerpoins.storage;

public enum StorageType {
	YAML, JSON, SQLITE, MYSQL, MONGODB;

	/**
	 * Matching ignores case; unknown names and null fall back to JSON.
	 */
	public static StorageType get(String name){
		try{
			return StorageType.valueOf(name.toUpperCase());
		}catch (Exception ignored){
			return JSON;
		}
	}
}
