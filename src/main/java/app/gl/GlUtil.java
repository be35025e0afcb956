/*
 * Static helpers that compile two shader sources, link them into a program and check the GL error
 * flag. createProgram calls loadShader for the vertex source, then the fragment source. loadShader
 * returns 0 on a compile failure and createProgram returns 0 on a link failure, each after logging
 * the info log and deleting its object.
 */
package app.gl;

import android.opengl.GLES20;
import android.util.Log;

/**
 * Some OpenGL utility functions.
 */
public class GlUtil {
  private static final String TAG = "GLUtil";

  /**
   * glGetError returns one pending error per call; zero means none, and anything else is logged
   * and thrown with its hex code, for example 1280 as 0x500.
   */
  public static void checkGlError(String op) {
    int glGetError = GLES20.glGetError();
    if (glGetError == 0) {
      return;
    }
    String message = op + ": glError 0x" + Integer.toHexString(glGetError);
    Log.e(TAG, message);
    throw new RuntimeException(message);
  }

  public static int createProgram(String vertexSource, String fragmentSource) {
    int vertexShader = loadShader(35633, vertexSource);
    int fragmentShader = loadShader(35632, fragmentSource);
    int glCreateProgram = GLES20.glCreateProgram();
    if (glCreateProgram != 0) {
      GLES20.glAttachShader(glCreateProgram, vertexShader);
      checkGlError("glAttachShader");
      GLES20.glAttachShader(glCreateProgram, fragmentShader);
      checkGlError("glAttachShader");
      GLES20.glLinkProgram(glCreateProgram);
      int[] linkStatus = new int[1];
      GLES20.glGetProgramiv(glCreateProgram, 35714, linkStatus, 0);
      // Any link status other than 1 deletes the program, so the caller gets 0 rather than an
      // unlinked program handle.
      if (linkStatus[0] != 1) {
        Log.e(TAG, "Could not link program: ");
        Log.e(TAG, GLES20.glGetProgramInfoLog(glCreateProgram));
        GLES20.glDeleteProgram(glCreateProgram);
        return 0;
      }
      return glCreateProgram;
    }
    // glCreateProgram returned 0, and that 0 is passed straight back.
    return glCreateProgram;
  }

  private static int loadShader(int shaderType, String source) {
    int glCreateShader = GLES20.glCreateShader(shaderType);
    if (glCreateShader != 0) {
      GLES20.glShaderSource(glCreateShader, source);
      GLES20.glCompileShader(glCreateShader);
      int[] compiled = new int[1];
      GLES20.glGetShaderiv(glCreateShader, 35713, compiled, 0);
      // A zero compile status deletes the shader and returns 0.
      if (compiled[0] == 0) {
        Log.e(TAG, "Could not compile shader " + shaderType + ":");
        Log.e(TAG, GLES20.glGetShaderInfoLog(glCreateShader));
        GLES20.glDeleteShader(glCreateShader);
        return 0;
      }
      return glCreateShader;
    }
    return glCreateShader;
  }
}
