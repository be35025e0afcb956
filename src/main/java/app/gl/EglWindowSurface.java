/*
 * Pairs a pbuffer surface of the given size, created at construction, with its EglCore, so
 * makeCurrent binds that surface to the core's context.
 */
package app.gl;

import android.opengl.EGLSurface;

/**
 * Offscreen pbuffer surface bound to an {@link EglCore}.
 */
public class EglWindowSurface {
  EglCore eglCore;
  EGLSurface surface;

  public EglWindowSurface(EglCore eglCore, int width, int height) {
    this.eglCore = eglCore;
    this.surface = eglCore.createPbufferSurface(width, height);
  }

  public boolean makeCurrent() {
    return this.eglCore.makeCurrent(this.surface);
  }
}
