/*
 * Declares a public class in this storage package with no members.
 */
package com.teldaro.playerpoins.storage.models.sql;

public class SQLiteStorage {
}
