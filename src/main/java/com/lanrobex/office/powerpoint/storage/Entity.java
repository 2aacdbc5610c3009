package com.lanrobex.office.powerpoint.storage;

import java.io.Serializable;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Entity model. This contains only Entity's base property.
 * 
 */
public abstract class Entity<T extends Serializable> implements Serializable {
	private static final long serialVersionUID = 7845497290395442212L;
	/** The Entity identifier */
	protected EntryPath entityId;

	/**
	 * Each entity has its own lock, created together with the entity.
	 */
	private ReentrantReadWriteLock lock;

	/**
	 * Create this instance.
	 * 
	 * @param entityId
	 *            The Entity identifier.
	 */
	public Entity(EntryPath entityId) {
		this.entityId = entityId;
		lock = new ReentrantReadWriteLock();
	}

	/**
	 * Returns the entity's payload. Several subclasses return null until that payload is set.
	 */
	public abstract T load();

	public EntryPath getEntityId() {
		return entityId;
	}

	/**
	 * Both locks come from one ReentrantReadWriteLock, so many readers may hold it at once, but a
	 * writer excludes everyone.
	 */
	public ReentrantReadWriteLock.ReadLock readLock() {
		return lock.readLock();
	}

	public ReentrantReadWriteLock.WriteLock writeLock() {
		return lock.writeLock();
	}

	@Override
	public String toString() {
		// This requires a non-null entity id.
		return entityId.getUniquePath();
	}

}
