package com.lanrobex.office.powerpoint.convert.loader;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.common.ImageFormat;
import com.lanrobex.office.powerpoint.common.document.ImagePart;
import com.lanrobex.office.powerpoint.format.binary.file.RecordNames;
import com.lanrobex.office.powerpoint.media.ImageId;
import com.lanrobex.office.powerpoint.media.ResourceRegistry;
import com.lanrobex.office.powerpoint.storage.BinaryEntity;
import com.lanrobex.office.powerpoint.storage.EntityManager;
import com.lanrobex.office.powerpoint.storage.EntryPath;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Makes an image part of each picture the extractor stored, in the order of the pictures stream.
 */
public class ImageLoader {

	private final PPTContext context;
	private final Map<Integer, ImageId> images;

	/**
	 * @param images filled with each picture's id, keyed by where the picture lies in the pictures
	 *            stream, as the picture store's entries name it
	 */
	public ImageLoader(PPTContext context, Map<Integer, ImageId> images) {
		this.context = context;
		this.images = images;
	}

	public Map<ImageId, ImagePart> load(EntityManager source) {
		Map<Integer, BinaryEntity> pictures = new TreeMap<Integer, BinaryEntity>();
		for (EntryPath path : source.getIds()) {
			if (RecordNames.OLIVE_ART_PICTURE.equals(path.getName()) && source.get(path) instanceof BinaryEntity) {
				pictures.put(path.getIndex(), (BinaryEntity) source.get(path));
			}
		}
		ResourceRegistry.Value ids = context.getResourceRegistry().get(PPTContext.KEY_IMAGE_PART);
		Map<ImageId, ImagePart> parts = new LinkedHashMap<ImageId, ImagePart>();
		for (Map.Entry<Integer, BinaryEntity> picture : pictures.entrySet()) {
			ImageId id = ids.nextId();
			images.put(picture.getKey(), id);
			parts.put(id, new ImagePart(picture.getValue().getDataFile(), formatOf(picture.getValue().getName())));
		}
		return parts;
	}

	private static ImageFormat formatOf(String extension) {
		for (ImageFormat format : ImageFormat.values()) {
			if (("." + format.name()).equalsIgnoreCase(extension)) {
				return format;
			}
		}
		return ImageFormat.UNKNOW;
	}
}
