/*
 * Draws an animated full-body robot by picking cells from a 4×3 sprite sheet, then lays glowing
 * eye and mouth lights over the face at per-cell anchor points. The public calls set the speaking
 * flag and the content description, swap the active clip and reset its start time. While the view
 * is attached, a self-reposting runnable forces a redraw every 55 ms, and onDraw works out the
 * frame from the time elapsed since the clip started. When a one-shot clip ends, it falls back to
 * IDLE while speaking and to WAITING otherwise. detectFaceAnchors can rebuild the anchors by
 * scanning the sheet for cyan light pixels.
 */
package in.co.torveren.mobile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public final class RobotAvatarView extends View {
    private static final String TAG = "TORVEREN-FR3";
    /**
     * Each value maps to a clip in clipFor; EXPLAIN has no case of its own and gets the default
     * clip.
     */
    public enum Gesture {
        WAITING, THINKING, ACKNOWLEDGE, LISTEN, INTRODUCE_SELF, GREETING,
        WELCOME, PRESENT_LEFT, PRESENT_RIGHT, EXPLAIN, EMPHASIZE, ENUMERATE, DIRECTIONS,
        REASSURE, CONSIDER, THANK_YOU, GOODBYE
    }
    /**
     * frames holds sheet cell indices in row-major order over 4 columns, so 0..11 are valid; fps
     * is the number of frame steps per second; loop picks between wrapping the sequence and
     * falling back once it ends.
     */
    private static final class Clip {
        final int[] frames; final float fps; final boolean loop;
        Clip(float fps, boolean loop, int... frames) { this.frames=frames; this.fps=fps; this.loop=loop; }
    }
    /**
     * IDLE holds cell 0 still. WAITING is one shared instance whose 14 steps at 1.15 fps repeat
     * about every 12.2 s (14 / 1.15).
     */
    private static final Clip IDLE=new Clip(1f,true,0), WAITING=new Clip(1.15f,true,0,0,2,2,0,0,0,1,1,0,0,0);
    /**
     * Every call except WAITING builds a new Clip. A null argument would throw in the switch,
     * which is why playGesture checks for null before calling this.
     */
    private static Clip clipFor(Gesture g){switch(g){
        case WAITING:return WAITING; case THINKING:return new Clip(1.8f,true,0,9,9,8,9,9,0,0);
        case ACKNOWLEDGE:return new Clip(2.4f,false,0,1,1,0);
        case LISTEN:return new Clip(2.2f,false,0,2,2,2,0);
        case INTRODUCE_SELF:return new Clip(2.5f,false,0,1,3,3,1,0);
        case GREETING:return new Clip(3.2f,false,0,4,5,4,5,4,0);
        case WELCOME:return new Clip(2.8f,false,0,5,4,5,4,0);
        case PRESENT_LEFT:return new Clip(2.2f,false,0,6,6,6,0);
        case PRESENT_RIGHT:return new Clip(2.2f,false,0,7,7,7,0);
        case EMPHASIZE:return new Clip(2.7f,false,0,1,3,1,0);
        case ENUMERATE:return new Clip(2.3f,false,0,6,6,7,7,8,0);
        case DIRECTIONS:return new Clip(2.3f,false,0,7,7,6,0);
        case REASSURE:return new Clip(2.1f,false,0,8,8,2,0);
        case CONSIDER:return new Clip(2.0f,false,0,9,9,9,0);
        case THANK_YOU:return new Clip(2.1f,false,0,10,10,10,0);
        case GOODBYE:return new Clip(3.0f,false,0,11,11,4,11,4,0);
        default:return new Clip(2.4f,false,0,8,8,6,7,8,0);}}
    /**
     * sheet stays null if decoding fails; onDraw then draws nothing at all.
     */
    private Bitmap sheet; private final Paint bitmapPaint=new Paint(Paint.FILTER_BITMAP_FLAG|Paint.ANTI_ALIAS_FLAG);
    private final Paint facePaint=new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mouthPath=new Path();
    /**
     * clipStartedAt is in uptime milliseconds; safeFrameBounds is a crop relative to one cell, not
     * to the whole sheet.
     */
    private long clipStartedAt; private Rect safeFrameBounds; private int visibleFrame;
    /**
     * These two fields only make the debug log print blink changes instead of printing every
     * frame.
     */
    private boolean lastEyesOff; private boolean blinkStateKnown;
    // Shared, pose-specific FR3 atlas measurements, scaled to each source frame.
    private static final int COLUMNS=4,ROWS=3;
    /**
     * Positions are fractions of one cell: x values of the cell width, y values of the cell
     * height. eyeRadius is a fraction of the width.
     */
    private static final class FaceAnchor{final float mouthX,mouthY,mouthAngle,mouthWidth,eyeLeftX,eyeRightX,eyeLeftY,eyeRightY,eyeRadius;
        FaceAnchor(float mouthX,float mouthY,float mouthAngle,float mouthWidth,float eyeLeftX,float eyeRightX,float eyeLeftY,float eyeRightY,float eyeRadius){this.mouthX=mouthX;this.mouthY=mouthY;this.mouthAngle=mouthAngle;this.mouthWidth=mouthWidth;this.eyeLeftX=eyeLeftX;this.eyeRightX=eyeRightX;this.eyeLeftY=eyeLeftY;this.eyeRightY=eyeRightY;this.eyeRadius=eyeRadius;}}
    // Per-frame face anchors as fractions of one atlas cell; the mouth angle is in radians.
    private static final FaceAnchor[] FACE_ANCHORS={
        new FaceAnchor(0.50631416f,0.15173638f,0.033182837f,0.044198897f,0.48187155f,0.5391615f,0.115417816f,0.1160221f,0.016298342f),
        new FaceAnchor(0.51625586f,0.15161496f,0.07137319f,0.041436464f,0.4907082f,0.54799724f,0.113259666f,0.116194755f,0.014917128f),
        new FaceAnchor(0.5207182f,0.15528809f,0.42513618f,0.038674034f,0.50852406f,0.5598797f,0.11010261f,0.13349041f,0.016298342f),
        new FaceAnchor(0.4932368f,0.1512669f,0.0027993706f,0.044198897f,0.46598756f,0.52348065f,0.11593577f,0.11433395f,0.014917128f),
        new FaceAnchor(0.5203499f,0.15801105f,0.07319543f,0.044198897f,0.49447513f,0.5537611f,0.119140975f,0.12246777f,0.017679559f),
        new FaceAnchor(0.51559436f,0.16342898f,0.022412065f,0.044198897f,0.48674032f,0.5467176f,0.12562154f,0.12690933f,0.016298342f),
        new FaceAnchor(0.49518806f,0.160221f,0.1405607f,0.044198897f,0.4729896f,0.529159f,0.11947514f,0.12845305f,0.016298342f),
        new FaceAnchor(0.49723756f,0.15832183f,-0.049378432f,0.046961326f,0.46671608f,0.526914f,0.123096615f,0.11996842f,0.016298342f),
        new FaceAnchor(0.50414366f,0.15314226f,0.022055246f,0.044198897f,0.47651935f,0.5357537f,0.11740331f,0.11981058f,0.016298342f),
        new FaceAnchor(0.48904896f,0.15065114f,-0.21921687f,0.041436464f,0.45165744f,0.50985515f,0.11982044f,0.10975063f,0.014917128f),
        new FaceAnchor(0.5053522f,0.15296961f,-0.029163921f,0.044198897f,0.4759594f,0.5350434f,0.11758996f,0.11752171f,0.016298342f),
        new FaceAnchor(0.5074373f,0.15129621f,-0.14816864f,0.044198897f,0.47254312f,0.53191334f,0.11844969f,0.11180575f,0.016298342f)};
    /**
     * faces aliases the static array, so anchors written by detectFaceAnchors change FACE_ANCHORS
     * for every instance of this view.
     */
    private final FaceAnchor[] faces=FACE_ANCHORS; private boolean speaking;
    private Clip activeClip=WAITING;
    /**
     * Reposting itself keeps time-based frame stepping, blinking and mouth pulsing moving even
     * when no state changes.
     */
    private final Runnable animate=new Runnable(){@Override public void run(){invalidate();postDelayed(this,55L);}};
    public RobotAvatarView(Context c){super(c);init();} public RobotAvatarView(Context c,AttributeSet a){super(c,a);init();}
    private void init(){setContentDescription("Full-body FR3 robot guide waiting");
        sheet=BitmapFactory.decodeResource(getResources(),R.drawable.fr3_semantic_gesture_atlas);
        // Integer division drops leftover pixels, and 360 is the cell size used when the sheet
        // failed to load. For a 360×360 cell the crop works out to left 48, top 9, right 349,
        // bottom 359.
        int frameWidth=sheet==null?360:sheet.getWidth()/COLUMNS,frameHeight=sheet==null?360:sheet.getHeight()/ROWS;
        // Crop the margins of each cell while keeping the whole figure.
        safeFrameBounds=new Rect(Math.round(frameWidth*0.133333f),Math.round(frameHeight*0.025f),Math.round(frameWidth*0.969444f),Math.round(frameHeight*0.997222f));
        clipStartedAt=SystemClock.uptimeMillis();}
    /**
     * speaking is set before playGesture, so when the opening one-shot clip ends, onDraw falls
     * back to IDLE rather than WAITING. A null opening plays EXPLAIN.
     */
    public void startSpeaking(Gesture opening){speaking=true;setContentDescription("Full-body FR3 robot guide speaking");playGesture(opening==null?Gesture.EXPLAIN:opening);} 
    /**
     * Leaves speaking and the description as they are; only the clip and its start time change.
     */
    public void playGesture(Gesture gesture){if(gesture==null)return;activeClip=clipFor(gesture);clipStartedAt=SystemClock.uptimeMillis();invalidate();}
    /**
     * Clearing speaking dims the mouth to its steady teal and stops its pulsing on the next frame.
     */
    public void showThinking(){speaking=false;activeClip=clipFor(Gesture.THINKING);clipStartedAt=SystemClock.uptimeMillis();setContentDescription("Full-body FR3 robot guide preparing speech");invalidate();}
    public void stopSpeaking(){speaking=false;activeClip=WAITING;clipStartedAt=SystemClock.uptimeMillis();setContentDescription("Full-body FR3 robot guide waiting");invalidate();}
    public boolean isSpeaking(){return speaking;}
    /**
     * Removing first means a second attach cannot start a second redraw chain alongside the first.
     */
    @Override protected void onAttachedToWindow(){super.onAttachedToWindow();removeCallbacks(animate);post(animate);} 
    @Override protected void onDetachedFromWindow(){removeCallbacks(animate);super.onDetachedFromWindow();}
    @Override protected void onDraw(Canvas canvas){super.onDraw(canvas);if(sheet==null||sheet.isRecycled())return;
        // The result is whole frame steps since the clip started. Example: THINKING at 1.8 fps
        // after 2500 ms gives 2.5 × 1.8 = 4.5, truncated to 4; the loop wraps modulo 8, so cell
        // frames[4] = 9 is shown. max guards against a start time later than now.
        int elapsed=(int)((Math.max(0L,SystemClock.uptimeMillis()-clipStartedAt)/1000f)*activeClip.fps);
        // A one-shot clip is swapped out once its steps run out. ACKNOWLEDGE, with 4 steps at 2.4
        // fps, ends after about 1.67 s, and its replacement restarts at step 0 in this same draw.
        if(activeClip.loop)elapsed%=activeClip.frames.length; else if(elapsed>=activeClip.frames.length){activeClip=speaking?IDLE:WAITING;clipStartedAt=SystemClock.uptimeMillis();elapsed=0;}
        visibleFrame=activeClip.frames[Math.min(elapsed,activeClip.frames.length-1)];
        // With no crop set, the whole cell is used.
        int frameWidth=sheet.getWidth()/COLUMNS,frameHeight=sheet.getHeight()/ROWS;Rect safe=safeFrameBounds==null?new Rect(0,0,frameWidth,frameHeight):safeFrameBounds;
        // The cell index becomes a column and row, for example cell 6 gives column 2, row 1. The
        // cell-relative crop is then shifted into that cell.
        Rect source=new Rect(visibleFrame%COLUMNS*frameWidth+safe.left,visibleFrame/COLUMNS*frameHeight+safe.top,visibleFrame%COLUMNS*frameWidth+safe.right,visibleFrame/COLUMNS*frameHeight+safe.bottom);
        Rect target=fit((float)source.width()/source.height());canvas.drawBitmap(sheet,source,target,bitmapPaint);
        drawFaceLights(canvas,source,target,visibleFrame);
    }
    /**
     * Letterboxes a rectangle of the given aspect into the view, centred on the side with spare
     * room. Example: a 1000×1000 view with a 301×350 source (aspect 0.86) gives width 860 and left
     * 70. max(1, height) avoids dividing by zero on a zero-height view.
     */
    private Rect fit(float aspect){float viewAspect=(float)getWidth()/Math.max(1,getHeight());
        if(viewAspect>aspect){int w=Math.round(getHeight()*aspect),left=(getWidth()-w)/2;return new Rect(left,0,left+w,getHeight());}
        int h=Math.round(getWidth()/aspect),top=(getHeight()-h)/2;return new Rect(0,top,getWidth(),top+h);}
    /**
     * For each of the 12 cells, this finds 8-connected blobs of cyan pixels in the upper face
     * region. It picks the widest flat blob as the mouth, then the best-scoring blob on each side
     * above it as the eyes. The results are stored as cell fractions, and fixed offsets from the
     * mouth are used when a feature is not found.
     */
    private void detectFaceAnchors(){
        if(sheet==null||sheet.isRecycled())return;int frameWidth=sheet.getWidth()/COLUMNS,frameHeight=sheet.getHeight()/ROWS;
        // Copies the whole sheet at once, which costs one int for each pixel.
        int[] pixels=new int[sheet.getWidth()*sheet.getHeight()];sheet.getPixels(pixels,0,sheet.getWidth(),0,0,sheet.getWidth(),sheet.getHeight());
        for(int frame=0;frame<faces.length;frame++){
            // The search window covers 26% to 74% of the cell width and its top 38%; ox and oy
            // locate the cell within the sheet.
            int ox=frame%COLUMNS*frameWidth,oy=frame/COLUMNS*frameHeight,startX=Math.round(frameWidth*0.26f),endX=Math.round(frameWidth*0.74f),faceEndY=Math.round(frameHeight*0.38f);
            // width and height both include their end row and column.
            int width=endX-startX+1,height=faceEndY+1;boolean[] cyan=new boolean[width*height],seen=new boolean[cyan.length];
            // y starts at 0, so row coordinates are cell-relative; gx below shifts x back to
            // cell-relative as well.
            for(int y=0;y<height;y++)for(int x=0;x<width;x++){int px=pixels[(oy+y)*sheet.getWidth()+ox+startX+x],r=Color.red(px),g=Color.green(px),b=Color.blue(px);
                // Bright cyan light pixels.
                cyan[y*width+x]=Color.alpha(px)>80&&b>110&&g>90&&r<140&&b-r>48;}
            // The queue array is reused for each component, with size and head reset to zero every
            // time.
            List<Component> components=new ArrayList<>();int[] queue=new int[cyan.length];
            // The queue is read front to back. Each pixel is pushed only once because
            // seen is set on push, so cyan.length slots always suffice.
            for(int i=0;i<cyan.length;i++){if(!cyan[i]||seen[i])continue;Component c=new Component();int size=0,head=0;queue[size++]=i;seen[i]=true;
                while(head<size){int k=queue[head++];int x=k%width,y=k/width,gx=x+startX;c.count++;c.minX=Math.min(c.minX,gx);c.maxX=Math.max(c.maxX,gx);c.minY=Math.min(c.minY,y);c.maxY=Math.max(c.maxY,y);c.sumX+=gx;c.sumY+=y;c.sumXX+=(double)gx*gx;c.sumXY+=(double)gx*y;
                    // All eight neighbours count, so diagonal pixel chains join into one
                    // component.
                    for(int dy=-1;dy<=1;dy++)for(int dx=-1;dx<=1;dx++){if(dx==0&&dy==0)continue;int nx=x+dx,ny=y+dy;if(nx<0||ny<0||nx>=width||ny>=height)continue;int n=ny*width+nx;if(cyan[n]&&!seen[n]){seen[n]=true;queue[size++]=n;}}}
                // Single-pixel specks are dropped.
                if(c.count>=2)components.add(c);}            Component mouth=null;
            // A mouth must be at least 7 px wide and more than 1.45 times as wide as it is tall,
            // with its centre within 34–66% of the width and 8–27% of the height. When several
            // qualify, the widest one wins.
            for(Component c:components){if(c.width()<7||c.width()<=c.height()*1.45f||c.centreX()<=frameWidth*0.34f||c.centreX()>=frameWidth*0.66f||c.centreY()<=frameHeight*0.08f||c.centreY()>=frameHeight*0.27f)continue;if(mouth==null||c.width()>mouth.width())mouth=c;}
            float mouthX=mouth==null?frameWidth*0.5f:mouth.centreX(),mouthY=mouth==null?frameHeight*0.145f:mouth.centreY();Component eyeLeft=null,eyeRight=null;float scoreLeft=Float.MAX_VALUE,scoreRight=Float.MAX_VALUE;
            // An eye must lie within ±11% of the width from the mouth centre, more than 1 px but
            // less than 8.5% of the height above it, and be 2 px to 4.5% of the cell in each
            // dimension.
            for(Component c:components){if(c.centreX()<=mouthX-frameWidth*0.11f||c.centreX()>=mouthX+frameWidth*0.11f||c.centreY()>=mouthY-1f||c.centreY()<=mouthY-frameHeight*0.085f||c.width()<2||c.width()>frameWidth*0.045f||c.height()<2||c.height()>frameHeight*0.045f)continue;
                // Prefer small components closest to the expected eye position on each side above the mouth.
                float preferredY=mouthY-frameHeight*0.047f,preferredOffset=frameWidth*0.032f,score=Math.abs(c.centreY()-preferredY)+Math.abs(Math.abs(c.centreX()-mouthX)-preferredOffset)*0.45f;
                // A blob centred exactly on mouthX is skipped, and each side keeps only its lowest
                // score.
                if(c.centreX()<mouthX&&score<scoreLeft){eyeLeft=c;scoreLeft=score;}else if(c.centreX()>mouthX&&score<scoreRight){eyeRight=c;scoreRight=score;}}
            // The fallbacks use the same preferred offsets as the score, so a missing eye lands
            // where a perfect match would be.
            float lx=eyeLeft==null?mouthX-frameWidth*0.032f:eyeLeft.centreX(),rx=eyeRight==null?mouthX+frameWidth*0.032f:eyeRight.centreX();float ly=eyeLeft==null?mouthY-frameHeight*0.047f:eyeLeft.centreY(),ry=eyeRight==null?mouthY-frameHeight*0.047f:eyeRight.centreY();
            // The radius comes from the larger extent of either eye, halved plus 1.4 px, with a
            // floor of 2.8 px. For example, a 5 px eye gives 3.9 px, stored as a fraction of the
            // width. The mouth angle is a least-squares slope; with no mouth, it is 0.
            float radius=Math.max(eyeLeft==null?0:Math.max(eyeLeft.width(),eyeLeft.height()),Math.max(eyeRight==null?0:eyeRight.width(),eyeRight==null?0:eyeRight.height()));faces[frame]=new FaceAnchor(mouthX/frameWidth,mouthY/frameHeight,mouth==null?0f:mouth.angle(),(mouth==null?frameWidth*0.045f:mouth.width())/frameWidth,lx/frameWidth,rx/frameWidth,ly/frameHeight,ry/frameHeight,Math.max(2.8f,radius/2f+1.4f)/frameWidth);
            // Emits the nine anchor values in the same order as the FaceAnchor constructor.
            if(BuildConfig.DEBUG)Log.d(TAG,"anchor="+frame+","+faces[frame].mouthX+","+faces[frame].mouthY+","+faces[frame].mouthAngle+","+faces[frame].mouthWidth+","+faces[frame].eyeLeftX+","+faces[frame].eyeRightX+","+faces[frame].eyeLeftY+","+faces[frame].eyeRightY+","+faces[frame].eyeRadius);
        }
    }
    /**
     * Maps the anchors into view space: fraction × cell size, minus the crop offset, × the
     * target/source scale, plus the target origin. Example: mouthX 0.5063 in a 360 px cell is
     * 182.3, minus 48 is 134.3, and at scale 2 that becomes target.left + 268.6.
     */
    private void drawFaceLights(Canvas canvas,Rect source,Rect target,int visibleFrame){
        FaceAnchor face=faces[visibleFrame];if(face==null)return;int frameWidth=sheet.getWidth()/COLUMNS,frameHeight=sheet.getHeight()/ROWS;
        float sourceOffsetX=source.left-(visibleFrame%COLUMNS)*frameWidth,sourceOffsetY=source.top-(visibleFrame/COLUMNS)*frameHeight,sx=(float)target.width()/source.width(),sy=(float)target.height()/source.height();
        float mx=target.left+(face.mouthX*frameWidth-sourceOffsetX)*sx,my=target.top+(face.mouthY*frameHeight-sourceOffsetY)*sy;
        float lx=target.left+(face.eyeLeftX*frameWidth-sourceOffsetX)*sx,rx=target.left+(face.eyeRightX*frameWidth-sourceOffsetX)*sx;
        float ly=target.top+(face.eyeLeftY*frameHeight-sourceOffsetY)*sy,ry=target.top+(face.eyeRightY*frameHeight-sourceOffsetY)*sy;
        // The floors keep the eyes and mouth visible when the avatar is drawn very small.
        float eyeRadius=Math.max(2f,face.eyeRadius*frameWidth*sx);float halfWidth=Math.max(4f,face.mouthWidth*frameWidth*sx/2f+2.2f*sx);
        // Black out the painted eyes and mouth before drawing the lights over them.
        facePaint.setStyle(Paint.Style.FILL);facePaint.setColor(Color.rgb(2,7,11));canvas.drawCircle(lx,ly,eyeRadius+2f,facePaint);canvas.drawCircle(rx,ry,eyeRadius+2f,facePaint);
        // The blackout bar is rotated about the mouth centre to match the mouth angle; save and
        // restore keep the rotation from reaching later drawing.
        canvas.save();canvas.rotate((float)Math.toDegrees(face.mouthAngle),mx,my);canvas.drawRoundRect(new RectF(mx-halfWidth-2f,my-5f,mx+halfWidth+2f,my+5f),5f,5f,facePaint);canvas.restore();
        // The log fires on the first frame and then only when the eye state flips.
        double time=SystemClock.uptimeMillis()/1000d;boolean eyesOff=eyesOff(time);if(BuildConfig.DEBUG&&(!blinkStateKnown||eyesOff!=lastEyesOff)){blinkStateKnown=true;lastEyesOff=eyesOff;Log.d(TAG,eyesOff?"eyes=closed":"eyes=open");}
        if(!eyesOff){
            facePaint.setStyle(Paint.Style.STROKE);facePaint.setStrokeWidth(Math.max(1.3f,sx*1.3f));facePaint.setColor(Color.rgb(67,230,255));facePaint.setShadowLayer(Math.max(3f,sx*4f),0f,0f,facePaint.getColor());canvas.drawCircle(lx,ly,Math.max(1.7f,eyeRadius*0.57f),facePaint);canvas.drawCircle(rx,ry,Math.max(1.7f,eyeRadius*0.57f),facePaint);facePaint.clearShadowLayer();
        }
        // energy swings between 0.35 and 1 with a period of about 0.19 s (1 / 5.2). The mouth
        // colour cycles between cyan and coral about every 0.87 s (2 / 2.3); when not speaking,
        // both are fixed.
        float energy=speaking?0.35f+Math.abs((float)Math.sin(time*Math.PI*5.2d))*0.65f:0f;int cyan=Color.rgb(67,230,255),coral=Color.rgb(255,96,119);int mouthColor=speaking?blend(cyan,coral,((float)Math.sin(time*Math.PI*2.3d)+1f)/2f):Color.rgb(27,113,128);
        // The drawn width is 72% of halfWidth when idle and up to 102% when speaking. The quad
        // curve runs between raised endpoints with its control point below the centre, so the
        // stroke sags into a smile of depth arc.
        float drawnHalfWidth=halfWidth*(speaking?0.72f+0.30f*energy:0.72f),arc=halfWidth*(speaking?0.22f+0.10f*energy:0.20f);facePaint.setStyle(Paint.Style.STROKE);facePaint.setStrokeCap(Paint.Cap.ROUND);facePaint.setStrokeWidth(Math.max(speaking?2.0f:1.7f,speaking?2.1f*sx+0.9f*energy*sx:1.8f*sx));facePaint.setColor(mouthColor);facePaint.setShadowLayer(speaking?8f+12f*energy:3f,0f,0f,mouthColor);canvas.save();canvas.rotate((float)Math.toDegrees(face.mouthAngle),mx,my);mouthPath.reset();mouthPath.moveTo(mx-drawnHalfWidth,my-0.22f*arc);mouthPath.quadTo(mx,my+arc,mx+drawnHalfWidth,my-0.22f*arc);canvas.drawPath(mouthPath,facePaint);canvas.restore();facePaint.clearShadowLayer();}
    /**
     * Blinks repeat on a 10.8 s cycle with four closed windows, the first two forming a double
     * blink. Example: t = 13.6 gives 2.8, which is closed; t = 13.5 gives 2.7, which is open.
     */
    private static boolean eyesOff(double time){float c=(float)(time%10.8d);return c>2.72f&&c<2.89f||c>3.03f&&c<3.15f||c>6.64f&&c<6.82f||c>9.52f&&c<9.68f;}
    /**
     * Interpolates each channel linearly, with amount clamped to 0..1; Color.rgb makes the result
     * fully opaque.
     */
    private static int blend(int start,int end,float amount){amount=Math.max(0f,Math.min(1f,amount));return Color.rgb(Math.round(Color.red(start)+(Color.red(end)-Color.red(start))*amount),Math.round(Color.green(start)+(Color.green(end)-Color.green(start))*amount),Math.round(Color.blue(start)+(Color.blue(end)-Color.blue(start))*amount));}
    /**
     * Tracks a bounding box and running sums for the centroid and a least-squares fit of y on x;
     * angle is the arctangent of that slope. A zero denominator, as in a one-column blob, gives
     * angle 0.
     */
    private static final class Component{int count,minX=Integer.MAX_VALUE,maxX=-1,minY=Integer.MAX_VALUE,maxY=-1;double sumX,sumY,sumXX,sumXY;float centreX(){return (float)(sumX/count);}float centreY(){return (float)(sumY/count);}int width(){return maxX-minX+1;}int height(){return maxY-minY+1;}float angle(){double denominator=count*sumXX-sumX*sumX;double slope=Math.abs(denominator)>1e-6?(count*sumXY-sumX*sumY)/denominator:0;return (float)Math.atan(slope);}}
}
