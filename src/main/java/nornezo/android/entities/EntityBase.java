/*
 * Gives every stored entity one private long row id; subclasses add only their own columns.
 */
package nornezo.android.entities;

/**
 * Base of the stored entities: the row id, the store's key (DbUtils fills it in when an entity is
 * saved or read back, so that saveOrUpdate reaches the same row).
 */
public abstract class EntityBase {

	@SuppressWarnings("unused")
	private long id;// 行ID
}
