/*
 * Adds animated film grain to an image with a single-pass GPU filter group. The outer class builds
 * a group holding one shader filter and keeps a reference to it. It forwards the grain amount,
 * grain size, output size and a time value to that filter, which stores each value and writes it
 * to the matching shader uniform. The shader builds a hashed gradient-noise value from rotated,
 * scaled texture coordinates, fades that noise by pixel luminance, and adds it to the colour
 * scaled by the grain amount. When continuous mode is on, each draw advances the time before the
 * group draws, which changes the noise field.
 */
package com.linecorp.foodcam.android.filter.engine.oasis.filter;

import android.opengl.GLES20;

import com.linecorp.foodcam.android.filter.engine.gpuimage.GPUImageFilter;

import java.io.Serializable;
import java.nio.FloatBuffer;
import java.util.ArrayList;

public class HGrainPerlinFilter extends FilterOasisGroup implements Serializable {
    /**
     * Cached so the setters and onDraw reach the shader filter directly instead of looking it up
     * in the group list.
     */
    private Grain grain;
    /**
     * Time value sent to the shader on each draw while continuous mode is on; it starts at 0 and
     * wraps back to 0 once it passes 416.
     */
    private float time;
    /**
     * False by default, so the noise pattern stays put unless setContinuouse(true) is called.
     */
    private boolean enableTime;

    public HGrainPerlinFilter() {
        super(initFilter());
        // The cast holds because initFilter puts a Grain at index 0 and nothing else in the list;
        // reordering that list would break it.
        this.grain = (Grain)this.mFilters.get(0);
        this.time = 0.0F;
    }

    public static ArrayList<GPUImageFilter> initFilter() {
        ArrayList<GPUImageFilter> filters = new ArrayList<>();
        // With a grain amount of 0 the shader adds noise times zero, so the image passes through
        // unchanged until setGrain is called.
        filters.add(new Grain(0.0F));
        return filters;
    }

    /**
     * Advances the time before delegating to the group draw, so each frame hashes a different
     * noise field; with continuous mode off, the shader keeps whatever time was last sent.
     */
    public int onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        if(this.enableTime) {
            // After wrapping, the step below still runs, so the first value sent after a wrap is
            // one step above 0 rather than 0 itself.
            if(this.time > 416.0F) {
                this.time = 0.0F;
            }

            this.time += 1.0E-7F;
            // Sent every frame because the shader reads curTime both inside its hash and in the
            // rotation angle of the sample coordinates.
            this.grain.setTime(this.time);
        }

        return super.onDraw(textureId, cubeBuffer, textureBuffer);
    }

    /**
     * The shader divides width by height for the aspect ratio and scales coordinates by width and
     * height over grain size, so the inner filter needs the output size before it can draw
     * sensible grain.
     */
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        this.grain.setWidth((float)width);
        this.grain.setHeight((float)height);
        // Writes a fixed shader time without touching the time field; with continuous mode off the
        // pattern stays at this value, and with it on the next onDraw overwrites it with the
        // field's running value.
        this.grain.setTime(3.1416588F);
    }

    /**
     * Turns the per-frame time advance on or off; the change shows from the next onDraw.
     */
    public void setContinuouse(boolean c) {
        this.enableTime = c;
    }

    /**
     * Multiplier for the signed noise added to each colour channel; 0 leaves the image unchanged
     * and larger magnitudes give stronger grain.
     */
    public void setGrain(float grain) {
        this.grain.setGrain(grain);
    }

    /**
     * Grain size divides width and height in the shader, so larger values give coarser grain: at a
     * width of 1080 and a grain size of 2, the x coordinate spans about 540 noise cells.
     */
    public void setGrainSize(float grainSize) {
        this.grain.setGrainSize(grainSize);
    }

    /**
     * Shader filter that keeps each uniform's value and its location in paired fields; onInit
     * looks the locations up once, and each setter writes its value through setFloat.
     */
    static class Grain extends GPUImageFilter {
        private int mGrainLocation;
        private float mGrain;
        private int mGrainSizeLocation;
        private float mGrainSize;
        private int mWidthLocation;
        private float mWidth;
        private int mHeightLocation;
        private float mHeight;
        private int mTimeLocation;
        private float mTime;
        /**
         * Holds the same shader text that the constructor passes; the constructor uses its own
         * literal and does not read this constant.
         */
        public static final String GRAIN_FRAGMENT_SHADER = " precision highp float; \n \n varying highp vec2 textureCoordinate;\n \n uniform sampler2D inputImageTexture;\n uniform highp float grain;\n uniform highp float grainsize;\n uniform highp float curTime;\n uniform highp float width;\n uniform highp float height;\n \n const highp float permTexUnit = 1.0 / 256.0;\n const highp float permTexUnitHalf = 0.5 / 256.0;\n const float color_amount = 0.6;\n const highp float lum_amount = 1.0;\n const int NUM_NOISE_OCTAVES = 5;\n \n vec3 rgb_to_hsv(vec3 c) { \n       vec4 K = vec4(0.0, -1.0 / 3.0, 2.0 / 3.0, -1.0);\n       vec4 p = c.g < c.b ? vec4(c.bg, K.wz) : vec4(c.gb, K.xy);\n       vec4 q = c.r < p.x ? vec4(p.xyw, c.r) : vec4(c.r, p.yzx);\n       float d = q.x - min(q.w, q.y);\n       float e = 1.0e-10;\n       return vec3(abs(q.z + (q.w - q.y) / (6.0 * d + e)), d / (q.x + e), q.x);\n } \n highp vec4 rnm(in highp vec2 tc) {\n       highp float noise = sin(dot(tc+vec2(curTime,curTime),vec2(12.9898,78.233))) * 43758.5453;\n       highp float noiseR = fract(noise)*2.0-1.0;\n       highp float noiseG = fract(noise*1.2154)*2.0-1.0;\n       highp float noiseB = fract(noise*1.3453)*2.0-1.0;\n       highp float noiseA = fract(noise*1.3647)*2.0-1.0;\n       return vec4(noiseR,noiseG,noiseB,noiseA);\n }\n \n highp float fade(in highp float t) {\n       return t*t*t*(t*(t*6.0-15.0)+10.0);\n }\n \n highp float pnoise3D(in highp vec3 p) {\n       highp vec3 pi = permTexUnit*floor(p)+permTexUnitHalf;\n       highp vec3 pf = fract(p);\n       highp float perm00 = rnm(pi.xy).a;\n       highp vec3 grad000 = rnm(vec2(perm00, pi.z)).rgb * 4.0 - 1.0;\n       highp float n000 = dot(grad000, pf);\n       highp vec3 grad001 = rnm(vec2(perm00, pi.z + permTexUnit)).rgb * 4.0 - 1.0;\n       highp float n001 = dot(grad001, pf - vec3(0.0, 0.0, 1.0));\n       highp float perm01 = rnm(pi.xy + vec2(0.0, permTexUnit)).a;\n       highp vec3 grad010 = rnm(vec2(perm01, pi.z)).rgb * 4.0 - 1.0;\n       highp float n010 = dot(grad010, pf - vec3(0.0, 1.0, 0.0));\n       highp vec3 grad011 = rnm(vec2(perm01, pi.z + permTexUnit)).rgb * 4.0 - 1.0;\n       highp float n011 = dot(grad011, pf - vec3(0.0, 1.0, 1.0));\n       highp float perm10 = rnm(pi.xy + vec2(permTexUnit, 0.0)).a;\n       highp vec3 grad100 = rnm(vec2(perm10, pi.z)).rgb * 4.0 - 1.0;\n       highp float n100 = dot(grad100, pf - vec3(1.0, 0.0, 0.0));\n       highp vec3 grad101 = rnm(vec2(perm10, pi.z + permTexUnit)).rgb * 4.0 - 1.0;\n       highp float n101 = dot(grad101, pf - vec3(1.0, 0.0, 1.0));\n       highp float perm11 = rnm(pi.xy + vec2(permTexUnit, permTexUnit)).a;\n       highp vec3 grad110 = rnm(vec2(perm11, pi.z)).rgb * 4.0 - 1.0;\n       highp float n110 = dot(grad110, pf - vec3(1.0, 1.0, 0.0));\n       highp vec3 grad111 = rnm(vec2(perm11, pi.z + permTexUnit)).rgb * 4.0 - 1.0;\n       highp float n111 = dot(grad111, pf - vec3(1.0, 1.0, 1.0));\n       highp vec4 n_x = mix(vec4(n000, n001, n010, n011), vec4(n100, n101, n110, n111), fade(pf.x));\n       highp vec2 n_xy = mix(n_x.xy, n_x.zw, fade(pf.y));\n       highp float n_xyz = mix(n_xy.x, n_xy.y, fade(pf.z));\n       return n_xyz;\n }\n \n highp vec2 coordRot(in highp vec2 tc, in highp float angle) {\n       highp float aspect = width/height;\n       highp float rotX = ((tc.x*2.0-1.0)*aspect*cos(angle)) - ((tc.y*2.0-1.0)*sin(angle));\n       highp float rotY = ((tc.y*2.0-1.0)*cos(angle)) + ((tc.x*2.0-1.0)*aspect*sin(angle));\n       rotX = ((rotX/aspect)*0.5+0.5);\n       rotY = rotY*0.5+0.5;;\n       return vec2(rotX,rotY);\n }\n \n void main()\n {\n     highp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n     vec3 result = textureColor.rgb;\n     vec3 rotOffset = vec3(1.425, 3.892, 5.835);\n     vec2 rotCoordsR = coordRot(textureCoordinate, curTime + rotOffset.x);\n     \n     vec3 noise = vec3(pnoise3D(vec3(rotCoordsR * vec2(width / grainsize, height / grainsize),0.0)));\n     \n     \n     highp vec3 lumcoeff = vec3(0.299,0.587,0.114);\n     highp float luminance = mix(0.0, dot(result.rgb, lumcoeff), lum_amount);\n     highp float lum = smoothstep(0.2, 0.0, luminance);\n     lum += luminance;\n     \n     noise = mix(noise,vec3(0.0),pow(lum,4.0));\n     result.rgb = result.rgb + noise * grain;\n     gl_FragColor = vec4(result.rgb, textureColor.w);\n } ";

        public Grain() {
            this(0.0F);
        }

        /**
         * Runs after the base class has built the program; each name here must match a uniform in
         * the fragment shader, or GL returns -1 and writes to that location are ignored.
         */
        public void onInit() {
            super.onInit();
            this.mGrainLocation = GLES20.glGetUniformLocation(this.getProgram(), "grain");
            this.mGrainSizeLocation = GLES20.glGetUniformLocation(this.getProgram(), "grainsize");
            this.mTimeLocation = GLES20.glGetUniformLocation(this.getProgram(), "curTime");
            this.mWidthLocation = GLES20.glGetUniformLocation(this.getProgram(), "width");
            this.mHeightLocation = GLES20.glGetUniformLocation(this.getProgram(), "height");
        }

        /**
         * Re-sends the grain amount stored by the constructor, now that the program and its
         * locations exist; grain size, width, height and time are only written when their setters
         * are next called.
         */
        public void onInitialized() {
            this.setGrain(this.mGrain);
        }

        public void setGrain(float grain) {
            this.mGrain = grain;
            this.setFloat(this.mGrainLocation, this.mGrain);
        }

        public void setGrainSize(float grainSize) {
            this.mGrainSize = grainSize;
            this.setFloat(this.mGrainSizeLocation, this.mGrainSize);
        }

        public void setWidth(float width) {
            this.mWidth = width;
            this.setFloat(this.mWidthLocation, this.mWidth);
        }

        public void setHeight(float height) {
            this.mHeight = height;
            this.setFloat(this.mHeightLocation, this.mHeight);
        }

        public void setTime(float time) {
            this.mTime = time;
            this.setFloat(this.mTimeLocation, this.mTime);
        }

        public Grain(float grain) {
            // The fragment shader samples the pixel and rotates its coordinates by curTime plus an
            // offset. It then takes noise at those coordinates scaled by width and height over
            // grainsize. It sets lum to smoothstep(0.2, 0.0, luminance) plus luminance and mixes
            // the noise toward zero by lum to the fourth power. With lum at 0.5 that weight is
            // 0.0625, so 93.75% of the noise stays; at lum 1 none stays. Each channel gets noise
            // times grain added, and the source alpha is kept.
            super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}", " precision highp float; \n \n varying highp vec2 textureCoordinate;\n \n uniform sampler2D inputImageTexture;\n uniform highp float grain;\n uniform highp float grainsize;\n uniform highp float curTime;\n uniform highp float width;\n uniform highp float height;\n \n const highp float permTexUnit = 1.0 / 256.0;\n const highp float permTexUnitHalf = 0.5 / 256.0;\n const float color_amount = 0.6;\n const highp float lum_amount = 1.0;\n const int NUM_NOISE_OCTAVES = 5;\n \n vec3 rgb_to_hsv(vec3 c) { \n       vec4 K = vec4(0.0, -1.0 / 3.0, 2.0 / 3.0, -1.0);\n       vec4 p = c.g < c.b ? vec4(c.bg, K.wz) : vec4(c.gb, K.xy);\n       vec4 q = c.r < p.x ? vec4(p.xyw, c.r) : vec4(c.r, p.yzx);\n       float d = q.x - min(q.w, q.y);\n       float e = 1.0e-10;\n       return vec3(abs(q.z + (q.w - q.y) / (6.0 * d + e)), d / (q.x + e), q.x);\n } \n highp vec4 rnm(in highp vec2 tc) {\n       highp float noise = sin(dot(tc+vec2(curTime,curTime),vec2(12.9898,78.233))) * 43758.5453;\n       highp float noiseR = fract(noise)*2.0-1.0;\n       highp float noiseG = fract(noise*1.2154)*2.0-1.0;\n       highp float noiseB = fract(noise*1.3453)*2.0-1.0;\n       highp float noiseA = fract(noise*1.3647)*2.0-1.0;\n       return vec4(noiseR,noiseG,noiseB,noiseA);\n }\n \n highp float fade(in highp float t) {\n       return t*t*t*(t*(t*6.0-15.0)+10.0);\n }\n \n highp float pnoise3D(in highp vec3 p) {\n       highp vec3 pi = permTexUnit*floor(p)+permTexUnitHalf;\n       highp vec3 pf = fract(p);\n       highp float perm00 = rnm(pi.xy).a;\n       highp vec3 grad000 = rnm(vec2(perm00, pi.z)).rgb * 4.0 - 1.0;\n       highp float n000 = dot(grad000, pf);\n       highp vec3 grad001 = rnm(vec2(perm00, pi.z + permTexUnit)).rgb * 4.0 - 1.0;\n       highp float n001 = dot(grad001, pf - vec3(0.0, 0.0, 1.0));\n       highp float perm01 = rnm(pi.xy + vec2(0.0, permTexUnit)).a;\n       highp vec3 grad010 = rnm(vec2(perm01, pi.z)).rgb * 4.0 - 1.0;\n       highp float n010 = dot(grad010, pf - vec3(0.0, 1.0, 0.0));\n       highp vec3 grad011 = rnm(vec2(perm01, pi.z + permTexUnit)).rgb * 4.0 - 1.0;\n       highp float n011 = dot(grad011, pf - vec3(0.0, 1.0, 1.0));\n       highp float perm10 = rnm(pi.xy + vec2(permTexUnit, 0.0)).a;\n       highp vec3 grad100 = rnm(vec2(perm10, pi.z)).rgb * 4.0 - 1.0;\n       highp float n100 = dot(grad100, pf - vec3(1.0, 0.0, 0.0));\n       highp vec3 grad101 = rnm(vec2(perm10, pi.z + permTexUnit)).rgb * 4.0 - 1.0;\n       highp float n101 = dot(grad101, pf - vec3(1.0, 0.0, 1.0));\n       highp float perm11 = rnm(pi.xy + vec2(permTexUnit, permTexUnit)).a;\n       highp vec3 grad110 = rnm(vec2(perm11, pi.z)).rgb * 4.0 - 1.0;\n       highp float n110 = dot(grad110, pf - vec3(1.0, 1.0, 0.0));\n       highp vec3 grad111 = rnm(vec2(perm11, pi.z + permTexUnit)).rgb * 4.0 - 1.0;\n       highp float n111 = dot(grad111, pf - vec3(1.0, 1.0, 1.0));\n       highp vec4 n_x = mix(vec4(n000, n001, n010, n011), vec4(n100, n101, n110, n111), fade(pf.x));\n       highp vec2 n_xy = mix(n_x.xy, n_x.zw, fade(pf.y));\n       highp float n_xyz = mix(n_xy.x, n_xy.y, fade(pf.z));\n       return n_xyz;\n }\n \n highp vec2 coordRot(in highp vec2 tc, in highp float angle) {\n       highp float aspect = width/height;\n       highp float rotX = ((tc.x*2.0-1.0)*aspect*cos(angle)) - ((tc.y*2.0-1.0)*sin(angle));\n       highp float rotY = ((tc.y*2.0-1.0)*cos(angle)) + ((tc.x*2.0-1.0)*aspect*sin(angle));\n       rotX = ((rotX/aspect)*0.5+0.5);\n       rotY = rotY*0.5+0.5;;\n       return vec2(rotX,rotY);\n }\n \n void main()\n {\n     highp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n     vec3 result = textureColor.rgb;\n     vec3 rotOffset = vec3(1.425, 3.892, 5.835);\n     vec2 rotCoordsR = coordRot(textureCoordinate, curTime + rotOffset.x);\n     \n     vec3 noise = vec3(pnoise3D(vec3(rotCoordsR * vec2(width / grainsize, height / grainsize),0.0)));\n     \n     \n     highp vec3 lumcoeff = vec3(0.299,0.587,0.114);\n     highp float luminance = mix(0.0, dot(result.rgb, lumcoeff), lum_amount);\n     highp float lum = smoothstep(0.2, 0.0, luminance);\n     lum += luminance;\n     \n     noise = mix(noise,vec3(0.0),pow(lum,4.0));\n     result.rgb = result.rgb + noise * grain;\n     gl_FragColor = vec4(result.rgb, textureColor.w);\n } ");
            // Only stored here; the uniform is written later by onInitialized.
            this.mGrain = grain;
        }
    }
}
