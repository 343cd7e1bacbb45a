package com.nd.module_im.group.invitation.platter;

/**
 * Where the file of a tile came from: picked from the gallery (videos are compressed before upload)
 * or recorded in the app (uploaded as they are).
 */
public enum FromType {
    FromPicker,
    FromRecord
}
