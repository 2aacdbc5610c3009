package com.lanrobex.office.powerpoint.model.attr;

import com.lanrobex.office.powerpoint.media.ImageId;

import java.io.Serializable;

/**
 * The picture an effect such as a duotone is applied to.
 */
public class ImageEffect implements Serializable {
    private static final long serialVersionUID = 1L;

    private final ImageId imageId;

    public ImageEffect(ImageId imageId) {
        this.imageId = imageId;
    }

    public ImageId getImageId() {
        return imageId;
    }
}
