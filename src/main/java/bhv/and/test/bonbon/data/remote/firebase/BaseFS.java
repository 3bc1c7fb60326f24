/*
 * Generic Realtime Database access for one entity type, stored as children keyed by id under a
 * named root node. Every operation resolves its location through getRef, so subclasses can pass a
 * narrower reference, such as a per-owner child, and otherwise get the root node. Writes go
 * through setValue and return a Completable or Single. Reads take one snapshot and convert it with
 * mappingOne, which also copies the snapshot key into the entity's id.
 */
package bhv.and.test.bonbon.data.remote.firebase;

import android.support.annotation.Nullable;

import bhv.and.test.bonbon.data.model.entity.BaseModel;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;

import durdinapps.rxfirebase2.RxFirebaseDatabase;
import durdinapps.rxfirebase2.exceptions.RxFirebaseDataCastException;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.exceptions.Exceptions;

import java.util.ArrayList;
import java.util.List;

public class BaseFS<T extends BaseModel> {
  /**
   * The class used to deserialize snapshots; mNode is the root node name used when no reference is
   * passed.
   */
  private final Class<T> mType;
  private final String mNode;

  public BaseFS(Class<T> type, String node) {
    this.mType = type;
    this.mNode = node;
  }

  public DatabaseReference getRef() {
    return getRef(null);
  }

  /**
   * A non-null dbRef is returned unchanged, so it must already point at the parent of the
   * entities.
   */
  public DatabaseReference getRef(@Nullable DatabaseReference dbRef) {
    if (dbRef != null) {
      return dbRef;
    }
    return FirebaseDatabase.getInstance().getReference(mNode);
  }

  public Single<T> save(T entity) {
    return save(entity, null);
  }

  /**
   * A null id marks a new entity: a key is generated and assigned first, then the value is written
   * under it. Otherwise the entity overwrites its existing child. In both cases the same instance
   * is emitted once the write completes.
   */
  public Single<T> save(T entity, @Nullable DatabaseReference dbRef) {
    DatabaseReference ref = getRef(dbRef);
    if (entity.getId() == null) {
      return setValue(setIdForEntity(entity, ref), ref);
    } else {
      return update(entity, ref).toSingleDefault(entity);
    }
  }

  public Completable update(T entity) {
    return update(entity, null);
  }

  public Completable update(T entity, @Nullable DatabaseReference dbRef) {
    // setValue replaces the whole child, so stored fields that the entity does not carry are
    // dropped rather than kept.
    return RxFirebaseDatabase.setValue(getRef(dbRef).child(entity.getId()), entity);
  }

  public Completable updateField(String entityId, String field, Object newValue) {
    return updateField(entityId, field, newValue, null);
  }

  public Completable updateField(String entityId, String field, Object newValue, @Nullable DatabaseReference dbRef) {
    // Writes only one field under the entity and leaves its other fields as they are.
    return RxFirebaseDatabase.setValue(getRef(dbRef).child(entityId).child(field), newValue);
  }

  public Completable remove(String entityId) {
    return remove(entityId, null);
  }

  public Completable remove(String entityId, @Nullable DatabaseReference dbRef) {
    // Writing null to a child deletes it.
    return RxFirebaseDatabase.setValue(getRef(dbRef).child(entityId), null);
  }

  public Maybe<T> findOne(String entityId) {
    return findOne(entityId, null);
  }

  public Maybe<T> findOne(String entityId, @Nullable DatabaseReference dbRef) {
    // mappingOne throws when the value cannot be cast or comes out null.
    return RxFirebaseDatabase.observeSingleValueEvent(getRef(dbRef).child(entityId)).map(this::mappingOne);
  }

  public Maybe<T> findOne(String field, Object value) {
    return findOne(field, value, null);
  }

  public Maybe<T> findOne(String field, Object value, @Nullable DatabaseReference dbRef) {
    // A value of any type other than Double, String or Boolean adds no equalTo filter, so the
    // query is only ordered.
    Query query = getRef(dbRef).orderByChild(field);
    if (value instanceof Double) {
      query = query.equalTo((Double) value);
    }
    if (value instanceof String) {
      query = query.equalTo((String) value);
    }
    if (value instanceof Boolean) {
      query = query.equalTo((Boolean) value);
    }
    // Keeps at most one match, the last one in child order.
    query = query.limitToLast(1);
    return RxFirebaseDatabase.observeSingleValueEvent(query, this::mappingList).map(entities -> {
      if (entities.size() > 0) {
        return entities.get(0);
      }
      return null;
    });
  }
  
  /**
   * Both a failed deserialization and a null result raise a cast exception. On success, the id is
   * taken from the snapshot key rather than from the stored fields.
   */
  @SuppressWarnings("unchecked")
  protected T mappingOne(DataSnapshot dataSnapshot) {
    BaseModel entity;
    try {
      entity = dataSnapshot.getValue(mType);
    } catch (Exception e) {
      throw Exceptions.propagate(new RxFirebaseDataCastException(
              "There was a problem trying to cast " + dataSnapshot.toString() + " to " + mType.getSimpleName(), e));
    }
    if (entity == null) {
      throw Exceptions.propagate(new RxFirebaseDataCastException(
              "The value after cast  " + dataSnapshot.toString() + " to " + mType.getSimpleName() + "is null."));
    }
    entity.setId(dataSnapshot.getKey());
    return (T) entity;
  }
  
  /**
   * One child that fails to map fails the whole list.
   */
  protected List<T> mappingList(DataSnapshot dataSnapshot) {
    List<T> entities = new ArrayList<>();
    for (DataSnapshot entitySnapshot : dataSnapshot.getChildren()) {
      entities.add(mappingOne(entitySnapshot));
    }
    return entities;
  }
  
  /**
   * Children that fail to map are logged and skipped, so the list can be shorter than the child
   * count.
   */
  protected  List<T> mappingListIgnoreException(DataSnapshot dataSnapshot) {
    List<T> entities = new ArrayList<>();
    for (DataSnapshot entitySnapshot : dataSnapshot.getChildren()) {
      try {
        entities.add(mappingOne(entitySnapshot));
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return entities;
  }
  
  private T setIdForEntity(T entity, DatabaseReference dbRef) {
    // push() makes a new unique key locally without writing anything; the empty-string fallback
    // keeps the id non-null.
    String id = getRef(dbRef).push().getKey();
    entity.setId(id == null ? "" : id);
    return entity;
  }

  private Single<T> setValue(T entity, DatabaseReference dbRef) {
    return RxFirebaseDatabase.setValue(getRef(dbRef).child(entity.getId()), entity)
        .toSingleDefault(entity);
  }
}
