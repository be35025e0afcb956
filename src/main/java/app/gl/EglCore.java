/*
 * Sets up one EGL display, config and context in the constructor, in a fixed order: get the
 * display, initialize it, choose a config, create the context. createPbufferSurface and
 * makeCurrent then reuse those stored handles. EGL failures become RuntimeExceptions via
 * checkEglError, which carries the EGL error code in hex.
 */
package app.gl;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.util.Log;

/**
 * Core EGL state (display, context, config).
 */
public class EglCore {
  private static final String TAG = "EGL";
  private EGLContext eglContext = EGL14.EGL_NO_CONTEXT;
  private EGLConfig eglConfig = null;
  private EGLDisplay eglDisplay = EGL14.EGL_NO_DISPLAY;

  public EglCore() {
    this(null, 0);
  }

  /**
   * Any value other than EGL_SUCCESS throws; for example an error of 12297 reads "msg: EGL error:
   * 0x3009".
   */
  private void checkEglError(String msg) {
    int error = EGL14.eglGetError();
    if (error == EGL14.EGL_SUCCESS) {
      return;
    }
    throw new RuntimeException(msg + ": EGL error: 0x" + Integer.toHexString(error));
  }

  private EGLConfig chooseConfig(int flags, int glVersion) {
    // Attribute/value pairs ended by EGL_NONE: 8-bit red, green and blue, with zero depth, stencil
    // and alpha.
    int[] attribList = {EGL14.EGL_DEPTH_SIZE, 0, EGL14.EGL_STENCIL_SIZE, 0, EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 0, EGL14.EGL_RENDERABLE_TYPE, 4, EGL14.EGL_NONE};
    // Room for one match only, so numConfigs[0] is at most 1 and configs[0] is what gets returned.
    EGLConfig[] configs = new EGLConfig[1];
    int[] numConfigs = new int[1];
    // A null result from either failure branch makes the constructor throw "Unable to find a
    // suitable EGLConfig".
    if (!EGL14.eglChooseConfig(this.eglDisplay, attribList, 0, configs, 0, configs.length, numConfigs, 0)) {
      Log.w(TAG, "unable to find RGB8888 / " + glVersion + " EGLConfig");
      return null;
    } else if (numConfigs[0] == 0) {
      return null;
    } else {
      Log.i(TAG, "num configs: " + numConfigs[0]);
      for (int i = 0; i < numConfigs[0]; i++) {
        logConfig(configs[i]);
      }
      return configs[0];
    }
  }

  /**
   * Returns -1 when the query fails, so logConfig prints -1 instead of failing.
   */
  private int getConfigAttrib(EGLConfig config, int attribute) {
    int[] value = {0};
    if (EGL14.eglGetConfigAttrib(this.eglDisplay, config, attribute, value, 0)) {
      return value[0];
    }
    return -1;
  }

  private void logConfig(EGLConfig config) {
    Log.i(TAG, "--------------------------------------------------------------------");
    Log.i(TAG, "luminance size: " + getConfigAttrib(config, EGL14.EGL_LUMINANCE_SIZE));
    Log.i(TAG, "red size      : " + getConfigAttrib(config, EGL14.EGL_RED_SIZE));
    Log.i(TAG, "blue size     : " + getConfigAttrib(config, EGL14.EGL_BLUE_SIZE));
    Log.i(TAG, "green size    : " + getConfigAttrib(config, EGL14.EGL_GREEN_SIZE));
    Log.i(TAG, "alpha size    : " + getConfigAttrib(config, EGL14.EGL_ALPHA_SIZE));
    Log.i(TAG, "depth size    : " + getConfigAttrib(config, EGL14.EGL_DEPTH_SIZE));
    Log.i(TAG, "stencil size  : " + getConfigAttrib(config, EGL14.EGL_STENCIL_SIZE));
  }

  /**
   * Uses the config chosen at construction; checkEglError runs first, so a recorded EGL error
   * throws before the null check is reached.
   */
  public EGLSurface createPbufferSurface(int width, int height) {
    int[] surfaceAttribs = {EGL14.EGL_WIDTH, width, EGL14.EGL_HEIGHT, height, EGL14.EGL_NONE};
    EGLSurface surface = EGL14.eglCreatePbufferSurface(this.eglDisplay, this.eglConfig, surfaceAttribs, 0);
    checkEglError("eglCreatePbufferSurface");
    if (surface == null) {
      throw new RuntimeException("surface was null");
    }
    return surface;
  }

  /**
   * Binds one surface for both drawing and reading. A missing display is only logged; on failure
   * checkEglError throws, so false comes back only when no EGL error was recorded.
   */
  public boolean makeCurrent(EGLSurface surface) {
    if (this.eglDisplay == EGL14.EGL_NO_DISPLAY) {
      Log.d(TAG, "NOTE: makeCurrent w/o display");
    }
    if (EGL14.eglMakeCurrent(this.eglDisplay, surface, surface, this.eglContext)) {
      return true;
    }
    checkEglError("eglMakeCurrent");
    return false;
  }

  /**
   * A null sharedContext becomes EGL_NO_CONTEXT, so the new context shares objects with no other
   * context.
   */
  public EglCore(EGLContext sharedContext, int flags) {
    if (sharedContext == null) {
      sharedContext = EGL14.EGL_NO_CONTEXT;
    }
    EGLDisplay eglGetDisplay = EGL14.eglGetDisplay(0);
    this.eglDisplay = eglGetDisplay;
    if (eglGetDisplay == EGL14.EGL_NO_DISPLAY) {
      throw new RuntimeException("unable to get EGL14 display");
    }
    // eglInitialize writes the major version to index 0 and the minor version to index 1.
    int[] version = new int[2];
    if (EGL14.eglInitialize(eglGetDisplay, version, 0, version, 1)) {
      EGLConfig config = chooseConfig(flags, 2);
      if (config != null) {
        int[] eglContextAttrib = {12440, 2, EGL14.EGL_NONE};
        EGLContext eglCreateContext = EGL14.eglCreateContext(this.eglDisplay, config, sharedContext, eglContextAttrib, 0);
        checkEglError("eglCreateContext");
        // The fields are set only after context creation has passed the error check.
        this.eglConfig = config;
        this.eglContext = eglCreateContext;
        int[] clientVersion = new int[1];
        EGL14.eglQueryContext(this.eglDisplay, this.eglContext, EGL14.EGL_CONTEXT_CLIENT_VERSION, clientVersion, 0);
        logConfig(config);
        Log.d(TAG, "EGLContext created, client version " + clientVersion[0]);
        return;
      }
      throw new RuntimeException("Unable to find a suitable EGLConfig");
    }
    this.eglDisplay = null;
    throw new RuntimeException("unable to initialize EGL14");
  }
}
