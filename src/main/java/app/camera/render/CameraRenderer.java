/*
 * Runs on the GLSurfaceView's GL thread. onSurfaceCreated builds the textures and the drawer, then
 * hands the AR engine its input and output. Frame callbacks from the camera's SurfaceTexture reach
 * the listener, and the resulting render pass latches the newest frame in onDrawFrame.
 * cameraTexture, drawer and cameraTextureId are shared between these callbacks: drawing happens
 * only once all three are set.
 */
package app.camera.render;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.Log;

import com.baidu.ar.DuMixController;
import com.baidu.ar.DuMixInput;
import com.baidu.ar.DuMixOutput;
import com.lanravex.monetcamera.CameraActivity;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The camera screen's renderer. On surface creation it makes the camera and AR textures and gives
 * the AR engine its input and output; the engine reports the input texture to the activity, which
 * opens the camera onto it. Each camera frame asks the listener for a render; a render latches the
 * frame and draws it full screen.
 */
public class CameraRenderer implements GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener {
    public static final String TAG = "CameraRenderer";

    public final CameraActivity activity;

    /**
     * Told of each camera frame; null once the activity is destroyed.
     */
    public CameraRendererListener listener;

    public SurfaceTexture cameraTexture;

    public SurfaceTexture arTexture;

    public Drawer drawer;

    public int cameraTextureId;

    public int arTextureId;

    public final float[] textureMatrix = new float[16];

    public CameraRenderer(CameraActivity activity) {
        this.activity = activity;
        this.listener = activity;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // A null listener means the activity is gone, so no textures are made for it.
        if (listener == null) {
            return;
        }
        // A new EGL context: the textures of a lost one are dropped.
        releaseTextures();
        // Two texture names come from one call. The first receives camera frames; the second backs
        // arTexture.
        int[] ids = new int[2];
        GLES20.glGenTextures(2, ids, 0);
        cameraTextureId = ids[0];
        arTextureId = ids[1];
        // Both are external OES textures, the target a SurfaceTexture writes to. Such textures
        // accept only LINEAR or NEAREST filtering and CLAMP_TO_EDGE wrapping, with no mipmaps.
        for (int id : ids) {
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, id);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        }
        // Unbinding leaves no external texture bound for the GL calls that follow.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
        // Drawer compiles its shaders in the constructor, which needs the GL context that is
        // current here.
        drawer = new Drawer();
        arTexture = new SurfaceTexture(arTextureId);

        CameraActivity a = activity;
        DuMixInput input = new DuMixInput(cameraTextureId, a.previewWidth, a.previewHeight);
        // The output size has width and height swapped: a 1280x720 preview gives a 720x1280
        // output.
        DuMixOutput output = new DuMixOutput(arTexture, a.previewHeight, a.previewWidth);
        a.mixInput = input;
        a.mixOutput = output;
        DuMixController controller = a.mixController;
        // Without a controller, cameraTexture stays null and onDrawFrame only clears to black.
        if (controller == null) {
            return;
        }
        // The engine makes the input texture and reports it (the activity opens the camera onto it).
        controller.setup(input, output);
        // The texture is read only after setup has run. If the engine gave none, no frame listener
        // is set and nothing is drawn.
        cameraTexture = input.surfaceTexture;
        if (cameraTexture != null) {
            cameraTexture.setOnFrameAvailableListener(this);
            // A frame that came before the listener was set is drawn too.
            onFrameAvailable(cameraTexture);
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // The viewport covers the whole surface, so Drawer's -1..1 quad fills it.
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // The clear runs on every frame, so a missing texture or drawer gives black rather than
        // old contents.
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        SurfaceTexture texture = cameraTexture;
        Drawer d = drawer;
        if (texture == null || d == null) {
            return;
        }
        try {
            // updateTexImage latches the newest camera frame into cameraTextureId and must run on
            // this GL thread. The matrix read next belongs to that frame and maps the 0..1 quad
            // coordinates onto its crop and orientation.
            texture.updateTexImage();
            texture.getTransformMatrix(textureMatrix);
        } catch (RuntimeException e) {
            // released by the activity meanwhile
            Log.w(TAG, "cannot latch the camera frame", e);
            return;
        }
        d.draw(cameraTextureId, textureMatrix);
    }

    /**
     * A camera frame is ready: the listener asks for a render.
     */
    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // The field is read once, so the null check and the call see the same listener even if it
        // is cleared meanwhile.
        CameraRendererListener l = listener;
        if (l != null) {
            l.onFrameAvailable(surfaceTexture);
        }
    }

    /**
     * The frame listener is removed before release, so no callback arrives for a released texture.
     * The fields are nulled so onDrawFrame skips drawing.
     */
    public void releaseTextures() {
        if (cameraTexture != null) {
            cameraTexture.setOnFrameAvailableListener(null);
            cameraTexture.release();
            cameraTexture = null;
        }
        if (arTexture != null) {
            arTexture.release();
            arTexture = null;
        }
    }

    /**
     * What the renderer tells its owner (CameraActivity).
     */
    public interface CameraRendererListener {
        /**
         * A camera frame is ready to be drawn.
         */
        void onFrameAvailable(SurfaceTexture texture);
    }

    /**
     * Draws an external (OES) texture over the whole viewport with the texture's transform matrix.
     */
    public static class Drawer {
        /**
         * Positions pass through unchanged. Texture coordinates are multiplied by uTexMatrix, the
         * SurfaceTexture's per-frame transform.
         */
        public static final String VERTEX_SHADER =
                "uniform mat4 uTexMatrix;\n"
                        + "attribute vec4 aPosition;\n"
                        + "attribute vec4 aTexCoord;\n"
                        + "varying vec2 vTexCoord;\n"
                        + "void main() {\n"
                        + "    gl_Position = aPosition;\n"
                        + "    vTexCoord = (uTexMatrix * aTexCoord).xy;\n"
                        + "}\n";

        /**
         * samplerExternalOES exists only with the extension directive, which must come before the
         * other statements.
         */
        public static final String FRAGMENT_SHADER =
                "#extension GL_OES_EGL_image_external : require\n"
                        + "precision mediump float;\n"
                        + "varying vec2 vTexCoord;\n"
                        + "uniform samplerExternalOES sTexture;\n"
                        + "void main() {\n"
                        + "    gl_FragColor = texture2D(sTexture, vTexCoord);\n"
                        + "}\n";

        /**
         * The clip-space corners in triangle-strip order (bottom-left, bottom-right, top-left,
         * top-right) form two triangles that cover the viewport.
         */
        public static final float[] POSITIONS = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};

        /**
         * Texture corners in the same order as POSITIONS, so each screen corner samples the
         * matching frame corner after uTexMatrix.
         */
        public static final float[] TEX_COORDS = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};

        /**
         * glVertexAttribPointer reads from native memory, so these are direct, native-order
         * buffers.
         */
        public final FloatBuffer positions = floatBuffer(POSITIONS);

        public final FloatBuffer texCoords = floatBuffer(TEX_COORDS);

        /**
         * Zero when compiling or linking failed; draw then does nothing.
         */
        public int program;

        public int positionHandle;

        public int texCoordHandle;

        public int texMatrixHandle;

        public int samplerHandle;

        /**
         * Builds the program; must run on the GL thread.
         */
        public Drawer() {
            program = createProgram(VERTEX_SHADER, FRAGMENT_SHADER);
            positionHandle = GLES20.glGetAttribLocation(program, "aPosition");
            texCoordHandle = GLES20.glGetAttribLocation(program, "aTexCoord");
            texMatrixHandle = GLES20.glGetUniformLocation(program, "uTexMatrix");
            samplerHandle = GLES20.glGetUniformLocation(program, "sTexture");
        }

        public void draw(int textureId, float[] texMatrix) {
            if (program == 0) {
                return;
            }
            GLES20.glUseProgram(program);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
            // The sampler reads texture unit 0, the unit made active and bound just above.
            GLES20.glUniform1i(samplerHandle, 0);
            // Transpose is false because SurfaceTexture's matrix is already column-major, as GL
            // expects.
            GLES20.glUniformMatrix4fv(texMatrixHandle, 1, false, texMatrix, 0);
            GLES20.glEnableVertexAttribArray(positionHandle);
            // Two floats per vertex, and stride 0 means tightly packed.
            GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 0, positions);
            GLES20.glEnableVertexAttribArray(texCoordHandle);
            GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 0, texCoords);
            // Four vertices drawn as a strip make the two triangles of the full-screen quad.
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            // The attribute arrays, texture binding and program are reset so later GL code starts
            // from default state.
            GLES20.glDisableVertexAttribArray(positionHandle);
            GLES20.glDisableVertexAttribArray(texCoordHandle);
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
            GLES20.glUseProgram(0);
        }

        public static FloatBuffer floatBuffer(float[] values) {
            // Four bytes per float: the 8 values of POSITIONS take 32 bytes. position(0) makes GL
            // read from the start.
            FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4)
                    .order(ByteOrder.nativeOrder()).asFloatBuffer();
            buffer.put(values).position(0);
            return buffer;
        }

        public static int createProgram(String vertexSource, String fragmentSource) {
            int vertex = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
            int fragment = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
            if (vertex == 0 || fragment == 0) {
                return 0;
            }
            int program = GLES20.glCreateProgram();
            GLES20.glAttachShader(program, vertex);
            GLES20.glAttachShader(program, fragment);
            GLES20.glLinkProgram(program);
            int[] status = new int[1];
            GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
            // Shaders attached to the program are only flagged for deletion here and are freed
            // together with it.
            GLES20.glDeleteShader(vertex);
            GLES20.glDeleteShader(fragment);
            if (status[0] != GLES20.GL_TRUE) {
                Log.e(TAG, "program link failed: " + GLES20.glGetProgramInfoLog(program));
                GLES20.glDeleteProgram(program);
                return 0;
            }
            return program;
        }

        public static int loadShader(int type, String source) {
            int shader = GLES20.glCreateShader(type);
            GLES20.glShaderSource(shader, source);
            GLES20.glCompileShader(shader);
            int[] status = new int[1];
            GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
            // A status of 0 is GL_FALSE: compilation failed, and the log is written before the
            // shader is deleted.
            if (status[0] == 0) {
                Log.e(TAG, "shader compile failed: " + GLES20.glGetShaderInfoLog(shader));
                GLES20.glDeleteShader(shader);
                return 0;
            }
            return shader;
        }
    }
}
