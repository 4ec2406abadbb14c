/*
 * Stores balances in one MongoDB collection named prefix + "uuid", with one document per player
 * whose _id is the UUID string and whose points field holds the balance. connect must run before
 * any data method, because it creates the client and database handle they use; disconnect closes
 * that client. The server comes from the URI when one is given, otherwise from the host, user,
 * password and database in Config.
 */
package com.teldaro.playerpoins.storage.models;

import com.google.common.base.Strings;
import com.teldaro.playerpoins.config.Config;
import com.teldaro.playerpoins.storage.StorageModel;
import com.mongodb.MongoClient;
import com.mongodb.MongoClientOptions;
import com.mongodb.MongoClientURI;
import com.mongodb.MongoCredential;
import com.mongodb.ServerAddress;
import com.mongodb.client.MongoCollection;
import com.mongodb.client.MongoDatabase;
import com.mongodb.client.model.UpdateOptions;

import java.util.ArrayList;
import java.util.List;

import org.black_ixx.playerpoints.PlayerPoints;
import org.bson.Document;

@SuppressWarnings("FieldCanBeLocal")
public class MongoStorage implements StorageModel {
	
	private final PlayerPoints plugin;
	/**
	 * A non-empty uri takes precedence over every Config connection setting except the database
	 * name; StorageBuilder passes null, so it uses Config.
	 */
	private final String uri, prefix;
    private MongoClient mongoClient;
    private MongoDatabase database;
	
	public MongoStorage(PlayerPoints plugin, String uri, String prefix){
	    this.plugin = plugin;
		this.uri = uri;
		this.prefix = prefix;
	}
	
	@Override
    public boolean connect() {
		if(!Strings.isNullOrEmpty(uri)) {
			mongoClient = new MongoClient(new MongoClientURI(uri));
		}
		else {

			MongoCredential credential = null;

			// A credential is built only when a user is set, against the configured database; an
			// empty password is passed as null.
			if(!Strings.isNullOrEmpty(Config.storage_user))
				credential = MongoCredential.createCredential(Config.storage_user, Config.storage_database, Strings.isNullOrEmpty(Config.storage_pass) ? null : Config.storage_pass.toCharArray());

			// host may be given as "host" or "host:port"
			final String[] addressSplit = Config.storage_host.split(":");
			final String host = addressSplit[0];
			// "db.local:27018" gives host db.local and port 27018, while "db.local" gives the
			// driver's default port 27017; a non-numeric port throws NumberFormatException.
			final int port = (addressSplit.length > 1) ? Integer.parseInt(addressSplit[1]) : ServerAddress.defaultPort();
			final ServerAddress address = new ServerAddress(host, port);

			if(credential == null) mongoClient = new MongoClient(address);
			else mongoClient = new MongoClient(address, credential, MongoClientOptions.builder().build());
		}
		// The database name always comes from Config, even when a URI was used.
		database = mongoClient.getDatabase(Config.storage_database);
		// Reports success whenever construction did not throw.
		return true;
    }

    @Override
    public void disconnect() {
		// The null check lets disconnect run safely before connect.
		if(mongoClient != null) mongoClient.close();
	}
	
	@Override
	public boolean isInitialized() {
		return true;
	}

	@Override
	public int getPoints(String uuid) {
	    final MongoCollection<Document> collection = database.getCollection(prefix + "uuid");
		final Document doc = collection.find(new Document("_id", uuid)).first();
		// A player with no document reads as 0.
		if(doc != null) return doc.get("points", Integer.class);
		return 0;
	}

	@Override
	public boolean setPoints(String uuid, int amount) {
        final MongoCollection<Document> collection = database.getCollection(prefix + "uuid");
        // Updates the player's document, or creates it when the player has none.
        collection.updateOne(new Document("_id", uuid), new Document("$set", new Document("points", amount)), new UpdateOptions().upsert(true));
		return true;
	}

	@Override
	public boolean removePlayers(String uuid) {
        final MongoCollection<Document> collection = database.getCollection(prefix + "uuid");
        // Deleting an id that has no document changes nothing and still returns true.
        collection.deleteOne(new Document("_id", uuid));
		return true;
	}

	@Override
	public List<String> getPlayers() {
		final List<String> players = new ArrayList<>();
		// Reads every document in the collection and collects each _id as a string.
		for (Document doc : database.getCollection(prefix + "uuid").find()) players.add(doc.getString("_id"));
		return players;
	}
	
}
