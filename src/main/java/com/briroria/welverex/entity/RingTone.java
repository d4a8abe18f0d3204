/*
 * Ringtone entry pairing a raw resource id with file and display names, with Lombok accessors, a
 * builder and constructors.
 */
package com.briroria.welverex.entity;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class RingTone implements Serializable {
    /**
     * A fixed id keeps older serialized instances readable after compatible class changes.
     */
    private static final long serialVersionUID = 3261560544433587512L;

    private int rawId;//铃声资源文件id
    private String fileName;//铃声资源名称
    private String ringName;//铃声名称
}
