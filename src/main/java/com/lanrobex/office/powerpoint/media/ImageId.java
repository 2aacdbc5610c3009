package com.lanrobex.office.powerpoint.media;

import java.io.Serializable;

/**
 * Names a part of a presentation: a name given out for one key of the {@link ResourceRegistry}.
 * Two ids are equal when both their key and their name are.
 */
public final class ImageId implements Serializable {
	private static final long serialVersionUID = 1L;

	private final ResourceRegistry.Key key;
	private final String name;

	ImageId(ResourceRegistry.Key key, String name) {
		this.key = key;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof ImageId))
			return false;
		ImageId other = (ImageId) obj;
		return key.equals(other.key) && name.equals(other.name);
	}

	@Override
	public int hashCode() {
		return 31 * key.hashCode() + name.hashCode();
	}

	@Override
	public String toString() {
		return key + "#" + name;
	}
}
