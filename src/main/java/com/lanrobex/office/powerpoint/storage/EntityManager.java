/*
 * Registry of entities keyed by their entry paths, backed by a concurrent map so lookups need no
 * lock. add and remove change the map while holding the context's lock, wake threads waiting on
 * that lock, and tell the listener what changed.
 */
package com.lanrobex.office.powerpoint.storage;

import com.lanrobex.office.powerpoint.PPTContext;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class EntityManager {

	/**
	 * Callback for map changes; within this class only onAdded and onRemoved are called.
	 */
	public static interface EntityListener {
		void onAdded(EntryPath path);

		void onRemoved(EntryPath path);

		void onChanged(EntryPath path);
	}

	private Map<EntryPath, Entity<?>> entities;
	private EntityListener listener;
	private PPTContext context;

	public EntityManager(PPTContext context) {
		this.context = context;
		entities = new ConcurrentHashMap<EntryPath, Entity<?>>();
	}

	/** Delete all {@link Entity} data. */
	public void clear() {
		// Empties the map without waking waiters or telling the listener.
		entities.clear();
	}

	public void add(Entity<?> entity) {
		synchronized (context.getLock()) {
			EntryPath key = entity.getEntityId();
			if (entities.containsKey(key)) {
				// Each entry path may be registered once, and a second add with the same key
				// throws.
				throw new IllegalArgumentException("Duplicate add entity : " + key);
			}
			synchronized (context.getLock()) {
				entities.put(key, entity);
				// Wakes any thread waiting on the context lock so it can check the map again.
				context.getLock().notifyAll();
			}
			if (listener != null) {
				// Called while the context lock is still held, after the entity is already visible
				// in the map.
				listener.onAdded(key);
			}
		}
	}

	public void setListener(EntityListener listener) {
		this.listener = listener;
	}

	public boolean containsId(EntryPath id) {
		return entities.containsKey(id);
	}

	public Entity<?> get(EntryPath id) {
		return entities.get(id);
	}

	/**
	 * Get used Entry path set.
	 */
	public Set<EntryPath> getIds() {
		// Returns the map's live key view, so it changes as entities are added or removed.
		return entities.keySet();
	}

	public boolean containsEntity(Entity<?> entity) {
		return containsId(entity.getEntityId());
	}

	public Entity<?> remove(EntryPath entryPath) {
		synchronized (context.getLock()) {
			Entity<?> node;
			synchronized (context.getLock()) {
				node = entities.remove(entryPath);
				context.getLock().notifyAll();
			}
			// The listener hears only about removals that actually took an entity out. An unknown
			// path returns null silently.
			if (node != null && listener != null) {
				listener.onRemoved(entryPath);
			}
			return node;
		}
	}

	public EntityListener getListener() {
		return listener;
	}
}
