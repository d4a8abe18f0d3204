/*
 * Data holder for a photo album and its items, with Lombok-generated getters, setters, equals,
 * hashCode, toString, a builder and an all-args constructor.
 */
package com.briroria.welverex.entity;

import android.net.Uri;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

@Data
@Builder
@AllArgsConstructor
public class PhotoAlbum {
    private String albumName;
    /**
     * Stored apart from photoItems, and nothing here keeps it equal to the list's size.
     */
    private Integer imageNumber;
    private String albumThumb;
    private List<PhotoItem> photoItems;

    @Data
    @Builder
    @AllArgsConstructor
    public static final class PhotoItem implements Serializable {
        private Long id;
        private String path;
        private String buckedId;
        private String buckedName;
        private Uri uri;
    }
}
