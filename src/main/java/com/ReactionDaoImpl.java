/*
 * Room-style data access for reaction rows in two tables, reaction_data for articles and
 * comment_reaction_data for comments. The constructor builds one insertion adapter per table,
 * whose bind methods map entity getters to SQL parameter positions, and one shared DELETE
 * statement per table. Each insert runs inside its own begin, mark-successful and end transaction.
 * Each lookup acquires a SqlQuery, runs it through DbUtils, maps at most the first row into an
 * entity, and then closes the cursor and releases the query.
 */
package com;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.Collections;
import java.util.List;

public final class ReactionDaoImpl implements ReactionDao {
	public final InsertionAdapter __insertionAdapterOfCommentReactionData;
	public final RoomDatabase __db;
	public final InsertionAdapter __insertionAdapterOfReactionData;
	public final SharedSQLiteStatement __preparedStmtOfDeleteAllCommentReactions;
	public final SharedSQLiteStatement __preparedStmtOfDeleteAllReactions;

	public ReactionDaoImpl(RoomDatabase database) {

		this.__db = database;
		// INSERT OR REPLACE makes a row that clashes with an existing key replace that row instead
		// of failing the insert.
		this.__insertionAdapterOfReactionData = new InsertionAdapter(database) {
			@Override
			public String createQuery() {
				return "INSERT OR REPLACE INTO `reaction_data` (`id`,`complex_article_id`,`article_id`,`issuer`,`article_url`,`reactions_json`,`selected_reactions`,`last_update`) VALUES (?,?,?,?,?,?,?,?)";
			}

			@Override
			public void bind(SqlStatement statement, Object entity) {
				// The generic bind casts and forwards to the typed overload, so passing any other
				// entity type throws ClassCastException.
				bind(statement, (ReactionData) entity);
			}

			// Parameter numbers follow the column order in the INSERT text. Each nullable field
			// binds SQL NULL when its getter returns null, while selectedReactions and lastUpdate
			// are always bound as longs.
			public void bind(SqlStatement statement, ReactionData entity) {
				if (entity.getId() == null) {
					statement.bindNull(1);
				} else {
					statement.bindLong(1, entity.getId().longValue());
				}
				if (entity.getComplexArticleId() == null) {
					statement.bindNull(2);
				} else {
					statement.bindString(2, entity.getComplexArticleId());
				}
				if (entity.getArticleId() == null) {
					statement.bindNull(3);
				} else {
					statement.bindString(3, entity.getArticleId());
				}
				if (entity.getIssuer() == null) {
					statement.bindNull(4);
				} else {
					statement.bindString(4, entity.getIssuer());
				}
				if (entity.getArticleUrl() == null) {
					statement.bindNull(5);
				} else {
					statement.bindString(5, entity.getArticleUrl());
				}
				if (entity.getReactionsJson() == null) {
					statement.bindNull(6);
				} else {
					statement.bindString(6, entity.getReactionsJson());
				}
				statement.bindLong(7, (long) entity.getSelectedReactions());
				statement.bindLong(8, entity.getLastUpdate());
			}
		};
		this.__insertionAdapterOfCommentReactionData = new InsertionAdapter(database) {
			@Override
			public String createQuery() {
				return "INSERT OR REPLACE INTO `comment_reaction_data` (`id`,`complex_comment_id`,`issuer`,`article_id`,`comment_id`,`selected_reactions`,`last_update`) VALUES (?,?,?,?,?,?,?)";
			}

			@Override
			public void bind(SqlStatement statement, Object entity) {
				bind(statement, (CommentReactionData) entity);
			}

			// Same scheme with seven parameters, but issuer comes before article_id here, unlike
			// in the reaction_data insert.
			public void bind(SqlStatement statement, CommentReactionData entity) {
				if (entity.getId() == null) {
					statement.bindNull(1);
				} else {
					statement.bindLong(1, entity.getId().longValue());
				}
				if (entity.getComplexCommentId() == null) {
					statement.bindNull(2);
				} else {
					statement.bindString(2, entity.getComplexCommentId());
				}
				if (entity.getIssuer() == null) {
					statement.bindNull(3);
				} else {
					statement.bindString(3, entity.getIssuer());
				}
				if (entity.getArticleId() == null) {
					statement.bindNull(4);
				} else {
					statement.bindString(4, entity.getArticleId());
				}
				if (entity.getCommentId() == null) {
					statement.bindNull(5);
				} else {
					statement.bindString(5, entity.getCommentId());
				}
				statement.bindLong(6, (long) entity.getSelectedReactions());
				statement.bindLong(7, entity.getLastUpdate());
			}
		};
		// A DELETE with no WHERE clause empties the whole table, and the statement object is
		// shared so it is compiled once per database.
		this.__preparedStmtOfDeleteAllReactions = new SharedSQLiteStatement(database) {
			@Override
			public String createQuery() {
				return "DELETE from reaction_data";
			}
		};
		this.__preparedStmtOfDeleteAllCommentReactions = new SharedSQLiteStatement(database) {
			@Override
			public String createQuery() {
				return "DELETE from comment_reaction_data";
			}
		};
	}

	@Override
	public void insertReaction(ReactionData reactionData) {
		this.__db.assertNotSuspendingTransaction();
		this.__db.beginTransaction();
		try {
			this.__insertionAdapterOfReactionData.insert(reactionData);
			// endTransaction in the finally block commits only if this line was reached; if insert
			// throws, the insert is rolled back and the exception propagates.
			this.__db.setTransactionSuccessful();
		} finally {
			this.__db.endTransaction();
		}
	}

	@Override
	public void insertCommentReaction(CommentReactionData reactionData) {
		this.__db.assertNotSuspendingTransaction();
		this.__db.beginTransaction();
		try {
			this.__insertionAdapterOfCommentReactionData.insert(reactionData);
			this.__db.setTransactionSuccessful();
		} finally {
			this.__db.endTransaction();
		}
	}

	@Override
	public ReactionData getReaction(String contentId) {
		// The 1 is the number of bound arguments. LIMIT 1 returns at most one row even if several
		// rows share the same complex_article_id.
		SqlQuery acquire = SqlQuery.acquire("SELECT * from reaction_data WHERE complex_article_id = ? LIMIT 1", 1);
		// A null id binds SQL NULL, and because "= NULL" matches no row in SQL, the lookup then
		// returns null.
		if (contentId == null) {
			acquire.bindNull(1);
		} else {
			acquire.bindString(1, contentId);
		}
		this.__db.assertNotSuspendingTransaction();
		Cursor query = DbUtils.query(this.__db, acquire, false, null);
		try {
			// Column indexes are looked up by name once, so the mapping does not depend on the
			// column order that SELECT * returns.
			int idColumn = CursorUtils.getColumnIndexOrThrow(query, "id");
			int complexArticleIdColumn = CursorUtils.getColumnIndexOrThrow(query, "complex_article_id");
			int articleIdColumn = CursorUtils.getColumnIndexOrThrow(query, "article_id");
			int issuerColumn = CursorUtils.getColumnIndexOrThrow(query, "issuer");
			int articleUrlColumn = CursorUtils.getColumnIndexOrThrow(query, "article_url");
			int reactionsJsonColumn = CursorUtils.getColumnIndexOrThrow(query, "reactions_json");
			int selectedReactionsColumn = CursorUtils.getColumnIndexOrThrow(query, "selected_reactions");
			int lastUpdateColumn = CursorUtils.getColumnIndexOrThrow(query, "last_update");
			ReactionData reactionData = null;
			// With no matching row the method returns null. Nullable columns go through isNull, so
			// SQL NULL becomes Java null; selected_reactions and last_update are read directly.
			if (query.moveToFirst()) {
				reactionData = new ReactionData(query.isNull(idColumn) ? null : Long.valueOf(query.getLong(idColumn)), query.isNull(complexArticleIdColumn) ? null : query.getString(complexArticleIdColumn), query.isNull(articleIdColumn) ? null : query.getString(articleIdColumn), query.isNull(issuerColumn) ? null : query.getString(issuerColumn), query.isNull(articleUrlColumn) ? null : query.getString(articleUrlColumn), query.isNull(reactionsJsonColumn) ? null : query.getString(reactionsJsonColumn), query.getInt(selectedReactionsColumn), query.getLong(lastUpdateColumn));
			}
			return reactionData;
		} finally {
			query.close();
			acquire.release();
		}
	}

	@Override
	public CommentReactionData getCommentReaction(String complexCommentId) {
		// Mirrors getReaction for the comment table, keyed by complex_comment_id, with the same
		// null-id and no-row behavior.
		SqlQuery acquire = SqlQuery.acquire("SELECT * from comment_reaction_data WHERE complex_comment_id = ? LIMIT 1", 1);
		if (complexCommentId == null) {
			acquire.bindNull(1);
		} else {
			acquire.bindString(1, complexCommentId);
		}
		this.__db.assertNotSuspendingTransaction();
		Cursor query = DbUtils.query(this.__db, acquire, false, null);
		try {
			int idColumn = CursorUtils.getColumnIndexOrThrow(query, "id");
			int complexCommentIdColumn = CursorUtils.getColumnIndexOrThrow(query, "complex_comment_id");
			int issuerColumn = CursorUtils.getColumnIndexOrThrow(query, "issuer");
			int articleIdColumn = CursorUtils.getColumnIndexOrThrow(query, "article_id");
			int commentIdColumn = CursorUtils.getColumnIndexOrThrow(query, "comment_id");
			int selectedReactionsColumn = CursorUtils.getColumnIndexOrThrow(query, "selected_reactions");
			int lastUpdateColumn = CursorUtils.getColumnIndexOrThrow(query, "last_update");
			CommentReactionData commentReactionData = null;
			if (query.moveToFirst()) {
				commentReactionData = new CommentReactionData(query.isNull(idColumn) ? null : Long.valueOf(query.getLong(idColumn)), query.isNull(complexCommentIdColumn) ? null : query.getString(complexCommentIdColumn), query.isNull(issuerColumn) ? null : query.getString(issuerColumn), query.isNull(articleIdColumn) ? null : query.getString(articleIdColumn), query.isNull(commentIdColumn) ? null : query.getString(commentIdColumn), query.getInt(selectedReactionsColumn), query.getLong(lastUpdateColumn));
			}
			return commentReactionData;
		} finally {
			query.close();
			acquire.release();
		}
	}

	/**
	 * Returns the shared immutable Collections.EMPTY_LIST, so any add on the result throws.
	 */
	public static List emptyList() {
		return Collections.EMPTY_LIST;
	}
}
