/*
 * Font names that ItemText turns into asset paths of the form fonts/<name>.ttf.
 */
package com.taltarex.edittemp.edit_core.items.text;

public class TextConst {

    public static final String FACE_BYGF = "bygf3500";
    public static final String FACE_BY = "by3500";

}
