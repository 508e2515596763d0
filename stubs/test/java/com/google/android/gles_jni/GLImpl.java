// Stand-in for the framework's native GL object (Robolectric has none): it offers no calls.
package com.google.android.gles_jni;

import javax.microedition.khronos.opengles.GL;

public class GLImpl implements GL {
}
