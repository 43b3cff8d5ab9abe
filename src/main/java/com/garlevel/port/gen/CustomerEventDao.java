/*
 * Maps CustomerEvent objects to rows of a 29-column SQLite table for greenDAO. Properties gives
 * each field an ordinal and a column name, and createTable and dropTable manage the schema. The
 * two bindValues overloads copy an entity into a prepared statement, the readEntity methods
 * rebuild one from a cursor row, and the key methods handle the Long id. One column order ties
 * these together: a field's ordinal is its position in CREATE TABLE and its cursor offset, and is
 * one less than its bind index. Adding or moving a field means changing every place in step.
 */
package com.garlevel.port.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CUSTOMER_EVENT".
*/
public class CustomerEventDao extends AbstractDao<CustomerEvent, Long> {

    /**
     * Table name that the two SQL strings below spell out literally rather than reading from this
     * constant, so a rename has to change all three places together.
     */
    public static final String TABLENAME = "CUSTOMER_EVENT";

    /**
     * Properties of entity CustomerEvent.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes the ordinal, the Java type, the entity field name, a primary-key
         * flag and the column name. The ordinal is the offset readEntity adds to the cursor
         * position and is one less than the parameter index bindValues uses; only Id is flagged as
         * key, backed by the column "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * CreatedDate is a plain Long, not a Date, so unlike the four time columns further down it
         * is stored and read as a raw number with no conversion.
         */
        public final static Property CreatedDate = new Property(1, Long.class, "createdDate", false, "CREATED_DATE");
        public final static Property EventId = new Property(2, Long.class, "eventId", false, "EVENT_ID");
        public final static Property Cid = new Property(3, Long.class, "cid", false, "CID");
        public final static Property CustomerId = new Property(4, Long.class, "customerId", false, "CUSTOMER_ID");
        /**
         * Short properties live in INTEGER columns; bindValues widens them to long and readEntity
         * narrows them back with getShort, so each value written here comes back unchanged.
         */
        public final static Property EventType = new Property(5, Short.class, "eventType", false, "EVENT_TYPE");
        public final static Property Creator = new Property(6, String.class, "creator", false, "CREATOR");
        public final static Property ChangeType = new Property(7, Short.class, "changeType", false, "CHANGE_TYPE");
        public final static Property OriginValue = new Property(8, String.class, "originValue", false, "ORIGIN_VALUE");
        public final static Property NewValue = new Property(9, String.class, "newValue", false, "NEW_VALUE");
        public final static Property Content = new Property(10, String.class, "content", false, "CONTENT");
        public final static Property OwnerType = new Property(11, Short.class, "ownerType", false, "OWNER_TYPE");
        public final static Property OwnerId = new Property(12, Long.class, "ownerId", false, "OWNER_ID");
        public final static Property Caller = new Property(13, String.class, "caller", false, "CALLER");
        public final static Property Called = new Property(14, String.class, "called", false, "CALLED");
        public final static Property VirtualNumber = new Property(15, String.class, "virtualNumber", false, "VIRTUAL_NUMBER");
        public final static Property Name = new Property(16, String.class, "name", false, "NAME");
        public final static Property Username = new Property(17, String.class, "username", false, "USERNAME");
        public final static Property CallResult = new Property(18, String.class, "callResult", false, "CALL_RESULT");
        /**
         * The property and column keep this spelling as they stand; the column string must match
         * the CREATE TABLE text and any table already on disk.
         */
        public final static Property Duation = new Property(19, String.class, "duation", false, "DUATION");
        public final static Property Xid = new Property(20, String.class, "xid", false, "XID");
        public final static Property Type = new Property(21, Short.class, "type", false, "TYPE");
        /**
         * The four Date properties are INTEGER columns holding Date.getTime() milliseconds; a null
         * Date becomes SQL NULL and reads back as null.
         */
        public final static Property BeginTime = new Property(22, java.util.Date.class, "beginTime", false, "BEGIN_TIME");
        public final static Property ConnectTime = new Property(23, java.util.Date.class, "connectTime", false, "CONNECT_TIME");
        public final static Property AlertingTime = new Property(24, java.util.Date.class, "alertingTime", false, "ALERTING_TIME");
        public final static Property ReleaseTime = new Property(25, java.util.Date.class, "releaseTime", false, "RELEASE_TIME");
        public final static Property CreatorName = new Property(26, String.class, "creatorName", false, "CREATOR_NAME");
        public final static Property IncrementData = new Property(27, String.class, "incrementData", false, "INCREMENT_DATA");
        /**
         * Ordinal 28 is the last column, so one entity spans cursor offsets offset to offset+28
         * and bind parameters 1 to 29.
         */
        public final static Property OwnerName = new Property(28, String.class, "ownerName", false, "OWNER_NAME");
    }


    /**
     * Builds the DAO from its config alone, with no DaoSession attached.
     */
    public CustomerEventDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Builds the DAO bound to a session; DaoSession uses this form after cloning and scoping the
     * config.
     */
    public CustomerEventDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With IF NOT EXISTS the statement does nothing when the table is already there; without
        // it SQLite raises an error for an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here follows the Property ordinals. Declaring "_id" as INTEGER PRIMARY KEY
        // makes it SQLite's rowid alias, so inserting a NULL id lets SQLite pick the key; no
        // column has NOT NULL or a default, so any field may be null.
        db.execSQL("CREATE TABLE " + constraint + "\"CUSTOMER_EVENT\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CREATED_DATE\" INTEGER," + // 1: createdDate
                "\"EVENT_ID\" INTEGER," + // 2: eventId
                "\"CID\" INTEGER," + // 3: cid
                "\"CUSTOMER_ID\" INTEGER," + // 4: customerId
                "\"EVENT_TYPE\" INTEGER," + // 5: eventType
                "\"CREATOR\" TEXT," + // 6: creator
                "\"CHANGE_TYPE\" INTEGER," + // 7: changeType
                "\"ORIGIN_VALUE\" TEXT," + // 8: originValue
                "\"NEW_VALUE\" TEXT," + // 9: newValue
                "\"CONTENT\" TEXT," + // 10: content
                "\"OWNER_TYPE\" INTEGER," + // 11: ownerType
                "\"OWNER_ID\" INTEGER," + // 12: ownerId
                "\"CALLER\" TEXT," + // 13: caller
                "\"CALLED\" TEXT," + // 14: called
                "\"VIRTUAL_NUMBER\" TEXT," + // 15: virtualNumber
                "\"NAME\" TEXT," + // 16: name
                "\"USERNAME\" TEXT," + // 17: username
                "\"CALL_RESULT\" TEXT," + // 18: callResult
                "\"DUATION\" TEXT," + // 19: duation
                "\"XID\" TEXT," + // 20: xid
                "\"TYPE\" INTEGER," + // 21: type
                "\"BEGIN_TIME\" INTEGER," + // 22: beginTime
                "\"CONNECT_TIME\" INTEGER," + // 23: connectTime
                "\"ALERTING_TIME\" INTEGER," + // 24: alertingTime
                "\"RELEASE_TIME\" INTEGER," + // 25: releaseTime
                "\"CREATOR_NAME\" TEXT," + // 26: creatorName
                "\"INCREMENT_DATA\" TEXT," + // 27: incrementData
                "\"OWNER_NAME\" TEXT);"); // 28: ownerName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS makes dropping a missing table do nothing instead of raising an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CUSTOMER_EVENT\"";
        db.execSQL(sql);
    }

    /**
     * Writes every field of the entity into an insert or update statement, binding each at its
     * ordinal plus one because SQLite parameters start at 1.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CustomerEvent entity) {
        // The statement is reused across entities, so clearing first makes any field skipped below
        // bind as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 unbound, that is NULL, which lets SQLite assign the row
            // id on insert.
            stmt.bindLong(1, id);
        }
 
        Long createdDate = entity.getCreatedDate();
        if (createdDate != null) {
            // createdDate goes in as the raw Long it holds, with no Date conversion.
            stmt.bindLong(2, createdDate);
        }
 
        Long eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindLong(3, eventId);
        }
 
        Long cid = entity.getCid();
        if (cid != null) {
            stmt.bindLong(4, cid);
        }
 
        Long customerId = entity.getCustomerId();
        if (customerId != null) {
            stmt.bindLong(5, customerId);
        }
 
        Short eventType = entity.getEventType();
        if (eventType != null) {
            // eventType is widened from short to long; for example a value of 3 binds as 3L and
            // getShort later reads it back as 3.
            stmt.bindLong(6, eventType);
        }
 
        String creator = entity.getCreator();
        if (creator != null) {
            stmt.bindString(7, creator);
        }
 
        Short changeType = entity.getChangeType();
        if (changeType != null) {
            stmt.bindLong(8, changeType);
        }
 
        String originValue = entity.getOriginValue();
        if (originValue != null) {
            stmt.bindString(9, originValue);
        }
 
        String newValue = entity.getNewValue();
        if (newValue != null) {
            stmt.bindString(10, newValue);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(11, content);
        }
 
        Short ownerType = entity.getOwnerType();
        if (ownerType != null) {
            stmt.bindLong(12, ownerType);
        }
 
        Long ownerId = entity.getOwnerId();
        if (ownerId != null) {
            stmt.bindLong(13, ownerId);
        }
 
        String caller = entity.getCaller();
        if (caller != null) {
            stmt.bindString(14, caller);
        }
 
        String called = entity.getCalled();
        if (called != null) {
            stmt.bindString(15, called);
        }
 
        String virtualNumber = entity.getVirtualNumber();
        if (virtualNumber != null) {
            stmt.bindString(16, virtualNumber);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(17, name);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(18, username);
        }
 
        String callResult = entity.getCallResult();
        if (callResult != null) {
            stmt.bindString(19, callResult);
        }
 
        String duation = entity.getDuation();
        if (duation != null) {
            stmt.bindString(20, duation);
        }
 
        String xid = entity.getXid();
        if (xid != null) {
            stmt.bindString(21, xid);
        }
 
        Short type = entity.getType();
        if (type != null) {
            stmt.bindLong(22, type);
        }
 
        java.util.Date beginTime = entity.getBeginTime();
        if (beginTime != null) {
            // Stored as milliseconds: a Date whose getTime() is 1500 binds as 1500, and readEntity
            // later rebuilds it as new Date(1500), keeping millisecond precision.
            stmt.bindLong(23, beginTime.getTime());
        }
 
        java.util.Date connectTime = entity.getConnectTime();
        if (connectTime != null) {
            stmt.bindLong(24, connectTime.getTime());
        }
 
        java.util.Date alertingTime = entity.getAlertingTime();
        if (alertingTime != null) {
            stmt.bindLong(25, alertingTime.getTime());
        }
 
        java.util.Date releaseTime = entity.getReleaseTime();
        if (releaseTime != null) {
            stmt.bindLong(26, releaseTime.getTime());
        }
 
        String creatorName = entity.getCreatorName();
        if (creatorName != null) {
            stmt.bindString(27, creatorName);
        }
 
        String incrementData = entity.getIncrementData();
        if (incrementData != null) {
            stmt.bindString(28, incrementData);
        }
 
        String ownerName = entity.getOwnerName();
        if (ownerName != null) {
            // ownerName, ordinal 28, binds at 29, the last parameter.
            stmt.bindString(29, ownerName);
        }
    }

    /**
     * Same mapping as the DatabaseStatement overload, for a raw Android SQLiteStatement. Both must
     * keep identical positions and null handling, or rows written through the two paths would
     * differ.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CustomerEvent entity) {
        // Clearing serves the same purpose here: without it a null field would keep whatever the
        // previous entity bound at that index.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long createdDate = entity.getCreatedDate();
        if (createdDate != null) {
            stmt.bindLong(2, createdDate);
        }
 
        Long eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindLong(3, eventId);
        }
 
        Long cid = entity.getCid();
        if (cid != null) {
            stmt.bindLong(4, cid);
        }
 
        Long customerId = entity.getCustomerId();
        if (customerId != null) {
            stmt.bindLong(5, customerId);
        }
 
        Short eventType = entity.getEventType();
        if (eventType != null) {
            stmt.bindLong(6, eventType);
        }
 
        String creator = entity.getCreator();
        if (creator != null) {
            stmt.bindString(7, creator);
        }
 
        Short changeType = entity.getChangeType();
        if (changeType != null) {
            stmt.bindLong(8, changeType);
        }
 
        String originValue = entity.getOriginValue();
        if (originValue != null) {
            stmt.bindString(9, originValue);
        }
 
        String newValue = entity.getNewValue();
        if (newValue != null) {
            stmt.bindString(10, newValue);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(11, content);
        }
 
        Short ownerType = entity.getOwnerType();
        if (ownerType != null) {
            stmt.bindLong(12, ownerType);
        }
 
        Long ownerId = entity.getOwnerId();
        if (ownerId != null) {
            stmt.bindLong(13, ownerId);
        }
 
        String caller = entity.getCaller();
        if (caller != null) {
            stmt.bindString(14, caller);
        }
 
        String called = entity.getCalled();
        if (called != null) {
            stmt.bindString(15, called);
        }
 
        String virtualNumber = entity.getVirtualNumber();
        if (virtualNumber != null) {
            stmt.bindString(16, virtualNumber);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(17, name);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(18, username);
        }
 
        String callResult = entity.getCallResult();
        if (callResult != null) {
            stmt.bindString(19, callResult);
        }
 
        String duation = entity.getDuation();
        if (duation != null) {
            stmt.bindString(20, duation);
        }
 
        String xid = entity.getXid();
        if (xid != null) {
            stmt.bindString(21, xid);
        }
 
        Short type = entity.getType();
        if (type != null) {
            stmt.bindLong(22, type);
        }
 
        java.util.Date beginTime = entity.getBeginTime();
        if (beginTime != null) {
            stmt.bindLong(23, beginTime.getTime());
        }
 
        java.util.Date connectTime = entity.getConnectTime();
        if (connectTime != null) {
            stmt.bindLong(24, connectTime.getTime());
        }
 
        java.util.Date alertingTime = entity.getAlertingTime();
        if (alertingTime != null) {
            stmt.bindLong(25, alertingTime.getTime());
        }
 
        java.util.Date releaseTime = entity.getReleaseTime();
        if (releaseTime != null) {
            stmt.bindLong(26, releaseTime.getTime());
        }
 
        String creatorName = entity.getCreatorName();
        if (creatorName != null) {
            stmt.bindString(27, creatorName);
        }
 
        String incrementData = entity.getIncrementData();
        if (incrementData != null) {
            stmt.bindString(28, incrementData);
        }
 
        String ownerName = entity.getOwnerName();
        if (ownerName != null) {
            stmt.bindString(29, ownerName);
        }
    }

    /**
     * Reads only the key column; the offset lets this entity's columns start part-way into a wider
     * cursor row.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id yields null rather than 0, so a missing key stays distinct from a key of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CustomerEvent readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the 29 columns starting at offset, in ordinal order. Each SQL
        // NULL cell becomes null, so null stays distinct from 0 or an empty string; with offset 0
        // the id comes from column 0 and ownerName from column 28.
        CustomerEvent entity = new CustomerEvent(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // createdDate
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // eventId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // cid
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // customerId
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5), // eventType
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // creator
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7), // changeType
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // originValue
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // newValue
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // content
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11), // ownerType
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // ownerId
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // caller
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // called
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // virtualNumber
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // name
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // username
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // callResult
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // duation
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // xid
            cursor.isNull(offset + 21) ? null : cursor.getShort(offset + 21), // type
            cursor.isNull(offset + 22) ? null : new java.util.Date(cursor.getLong(offset + 22)), // beginTime
            cursor.isNull(offset + 23) ? null : new java.util.Date(cursor.getLong(offset + 23)), // connectTime
            cursor.isNull(offset + 24) ? null : new java.util.Date(cursor.getLong(offset + 24)), // alertingTime
            cursor.isNull(offset + 25) ? null : new java.util.Date(cursor.getLong(offset + 25)), // releaseTime
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // creatorName
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // incrementData
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28) // ownerName
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CustomerEvent entity, int offset) {
        // Refills an existing instance instead of creating one, with the same offsets and null
        // handling; every field, the id included, is overwritten, so none keeps its old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCreatedDate(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setEventId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setCid(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setCustomerId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        // Short columns are read with getShort, matching the widening done in bindValues.
        entity.setEventType(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5));
        entity.setCreator(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setChangeType(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7));
        entity.setOriginValue(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setNewValue(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setContent(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setOwnerType(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11));
        entity.setOwnerId(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setCaller(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCalled(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setVirtualNumber(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setName(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setUsername(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setCallResult(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setDuation(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setXid(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setType(cursor.isNull(offset + 21) ? null : cursor.getShort(offset + 21));
        // Time columns go back through new Date(long), the inverse of the getTime() used when
        // binding.
        entity.setBeginTime(cursor.isNull(offset + 22) ? null : new java.util.Date(cursor.getLong(offset + 22)));
        entity.setConnectTime(cursor.isNull(offset + 23) ? null : new java.util.Date(cursor.getLong(offset + 23)));
        entity.setAlertingTime(cursor.isNull(offset + 24) ? null : new java.util.Date(cursor.getLong(offset + 24)));
        entity.setReleaseTime(cursor.isNull(offset + 25) ? null : new java.util.Date(cursor.getLong(offset + 25)));
        entity.setCreatorName(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setIncrementData(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setOwnerName(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CustomerEvent entity, long rowId) {
        // Copies the row id SQLite assigned on insert into the entity, so later updates and
        // deletes by key reach this row, and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CustomerEvent entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(CustomerEvent entity) {
        // Requires a non-null entity; returns true once the id is set, whether by the caller or by
        // updateKeyAfterInsert after an insert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO's update methods write this entity back by its key.
        return true;
    }
    
}
