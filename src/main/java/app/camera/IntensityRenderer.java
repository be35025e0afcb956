/*
 * Sets up an offscreen GL target for an intensity histogram: a 256-by-1 framebuffer and a shader
 * program that draws one point per sample. The vertex shader places each point horizontally by its
 * intensity and the fragment shader writes a constant 0.01. The blend state set in the constructor
 * decides how repeated hits on the same column combine. The constructor makes its own small window
 * surface current on the shared EGL context before it creates any GL objects.
 */
package app.camera;

import android.opengl.GLES20;

import app.gl.EglCore;
import app.gl.EglWindowSurface;
import app.gl.GlUtil;

import java.nio.FloatBuffer;

/*
 * Renders a histogram of brightness intensities into a 256x1 framebuffer.
 */
public final class IntensityRenderer {
    private int framebufferId = 0;
    private int programId = 0;
    private FloatBuffer vertexBuffer = FloatBuffer.allocate(256);
    private int[] pixelValues;
    private long sourceId;
    private long sinkId;
    private int frameWidth;
    private int frameHeight;
    private long currentSourceId;
    private int currentFrameHeight;
    private EglCore glContext;
    private EglWindowSurface glRenderSurface;

    public IntensityRenderer(EglCore sharedContext, long sourceId, long sinkId, int frameWidth, int frameHeight) {
        this.pixelValues = new int[256];
        this.sourceId = sourceId;
        this.sinkId = sinkId;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        // These start as copies of the constructor's source id and frame height.
        this.currentSourceId = sourceId;
        this.currentFrameHeight = frameHeight;
        this.glContext = sharedContext;
        this.glRenderSurface = new EglWindowSurface(sharedContext, 4, 4);
        this.glRenderSurface = new EglWindowSurface(this.glContext, 4, 4);
        // If makeCurrent fails, the constructor returns early with programId and framebufferId
        // still 0 and no framebuffer allocated.
        if (!this.glRenderSurface.makeCurrent()) {
            return;
        }
        // Maps intensity 0 to x = -1 and 1 to x = 1 with one-pixel points. For example, 0.5 lands
        // at x = 0, the middle of the 256 columns.
        String vertexShader = "#version 300 es\nin float intensity;\nvoid main() { \n    gl_Position = vec4(intensity * 2.0 - 1.0, 0.0, 0.0, 1.0);\n    gl_PointSize = 1.0;\n}";
        String fragmentShader = "#version 300 es\nout float outValue;\nvoid main() {\n    outValue = 0.01;\n}";
        this.programId = GlUtil.createProgram(vertexShader, fragmentShader);
        this.prepareFramebuffer(256, 1);
        GLES20.glDisable(2929);
        GLES20.glEnable(3042);
        GLES20.glBlendFunc(1, 1);
        GLES20.glBlendEquation(32774);
    }

    /**
     * Creates a renderbuffer of width by height, attaches it to a new framebuffer and leaves that
     * framebuffer bound. It throws RuntimeException with the status when the framebuffer is
     * incomplete, and the renderbuffer id is not kept in a field.
     */
    private void prepareFramebuffer(int width, int height) {
        GlUtil.checkGlError("prepareFramebuffer start");
        int[] ids = new int[1];
        GLES20.glGenRenderbuffers(1, ids, 0);
        int renderbufferId = ids[0];
        GLES20.glGenFramebuffers(1, ids, 0);
        GlUtil.checkGlError("glGenFramebuffers");
        this.framebufferId = ids[0];
        GLES20.glBindRenderbuffer(36161, renderbufferId);
        GLES20.glRenderbufferStorage(36161, 33326, width, height);
        GLES20.glBindFramebuffer(36160, this.framebufferId);
        GLES20.glFramebufferRenderbuffer(36160, 36064, 36161, renderbufferId);
        GlUtil.checkGlError("glFramebufferRenderbuffer");
        int status = GLES20.glCheckFramebufferStatus(36160);
        if(status != 36053) {
            throw new RuntimeException("Framebuffer not complete, status=" + status);
        } else {
            GlUtil.checkGlError("prepareFramebuffer done");
        }
    }
}
