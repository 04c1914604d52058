/*
 * Implements a finger-drawing surface. Touch events build Action objects (pen, eraser, a placed
 * small picture or a stamped style bitmap), and these paint straight onto an off-screen
 * transparent overlay. A background thread keeps compositing the background, an optional centered
 * picture and that overlay onto the SurfaceView. Committed actions are kept in order, so undo and
 * redo can wipe the overlay and replay them. The thread is started in surfaceCreated and joined in
 * surfaceDestroyed, and it is steered by the shared isRun and isFreeze flags.
 */
package com.galnovex.uap.um.control.umdraw;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.galnovex.uap.um.util.BitmapUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@SuppressLint("ClickableViewAccessibility")
public class DrawView extends SurfaceView implements SurfaceHolder.Callback {

  public static String TAG = "info";

  // 颜色
  int defaultColor = Color.parseColor("#C9DDFE");
  // 记录路径
  private Action curAction = null;
  // 路径集合
  List<Action> actionList;
  // 回撤集合
  List<Action> actionCancelList;

  // 最小图片
  Bitmap minBm;
  /**
   * minBm and minPicMatrix hold the picture and placement that drawMinPic hands to the tool-2
   * branch of setCurAction.
   */
  Matrix minPicMatrix;

  // 画笔设置
  Paint paint;// 新建画笔
  /**
   * Counts only actions committed by ACTION_UP; drawMinPic, undo and redo leave it unchanged.
   */
  int currentPaintIndex = -1;// 路径索引
  /**
   * Chooses what ACTION_DOWN creates: 0 pen, 1 eraser, 2 small picture, 3 stamped style bitmap.
   */
  private int currentPaintTool = 0;
  /**
   * Color and size are read only when a stroke starts, so changing them never alters strokes
   * already drawn.
   */
  private int currentColor = 0xffff0000, currentSize = 10;

  private SurfaceHolder holder;

  Bitmap mBitmap;// 将要画在上面的图片
  Bitmap styleBitmap;
  Canvas tmpCanvas;

  DrawThread mThread;

  public DrawView(Context context) {
    super(context);
  }

  /**
   * Registers this view for surface callbacks and sets up a 100×100 white background with an empty
   * overlay until init is called again with real sizes.
   */
  public DrawView(Context context, AttributeSet attrs) {
    super(context, attrs);
    holder = getHolder();
    holder.addCallback(this);
    setFocusable(true);
    actionList = new ArrayList<Action>();
    actionCancelList = new ArrayList<Action>();
    init(100, 100, "");
  }

  public DrawView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public void setSize(int size) {
    currentSize = size;
  }

  public void setColor(int color) {
    currentColor = color;
  }

  /**
   * Creates the draw thread lazily. Because surfaceDestroyed nulls mThread, the next
   * surfaceCreated gets a new Thread, which matters since a Thread can be started only once.
   */
  private DrawThread getThread() {
    if (mThread == null) {
      mThread = new DrawThread();
    }
    return mThread;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);


  }

  public int width, height;

  /**
   * Sets the size that every bitmap here uses, scales the loaded source to exactly width×height as
   * the background, and allocates a matching transparent overlay. If no source bitmap is obtained,
   * the old background and overlay stay.
   */
  public void init(int width, int height, String src) {
    this.width = width;
    this.height = height;
    bm = getBitmapFromSrc(width, height, src);
    if (bm != null) {
      bgBitmap =FitTheScreenSizeImage(bm, width, height);
      mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
      tmpCanvas = new Canvas(mBitmap);
      tmpCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
          | Paint.FILTER_BITMAP_FLAG));
    }
  }

  /**
   * Tries src as a file first, then through loadIdImage; an empty src yields a plain white
   * width×height bitmap.
   */
  private Bitmap getBitmapFromSrc(int width, int height, String src) {
    Bitmap bm;
    if (!TextUtils.isEmpty(src)) {
      bm = BitmapUtil.loadFileImage(src, getContext());
      if (bm == null) {
        bm = BitmapUtil.loadIdImage(src, getContext());
      }
    } else {
      bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
      // 用得到的宽高新建一张图片
      Canvas canvas = new Canvas(bm);
      // 填充白色背景
      canvas.drawColor(Color.WHITE);
      canvas.save(Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
          | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
      // 锁定canvas状态，
      canvas.restore();
    }
    return bm;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {

    int action = event.getAction();
    float mX = event.getX();
    float mY = event.getY();
 
    if (action == MotionEvent.ACTION_DOWN) {// 如果手指按下
      setCurAction(mX, mY);
      // Starting a new stroke discards the redo history.
      actionCancelList = new ArrayList<Action>();
    }
    // 如果在移动，前提条件按下是有值的
    if (action == MotionEvent.ACTION_MOVE) {// 如果手指移动
      if (curAction != null) {// 防止意外
        // Moves paint straight into the overlay, so a stroke shows on screen before it is
        // committed.
        curAction.move(mX, mY, tmpCanvas);
      }
    }
    if (action == MotionEvent.ACTION_UP) {// 如果手指抬起
      if (curAction != null) {// 防止意外
        // Only on finger lift does the action join the undo history.
        actionList.add(curAction);
        currentPaintIndex++;
        curAction = null;
      }
    
    }
    // Returning true consumes the gesture so MOVE and UP events keep arriving after DOWN.
    return true;
  }

  /**
   * Builds the stamp bitmap from a drawable tinted with color and switches to tool 3.
   */
  public void setStyleBm(int drawableId, int color) {
    styleBitmap = BitmapUtil.casualStroke(getContext(), drawableId, color);
    currentPaintTool = 3;
  }

  private void setCurAction(float mX, float mY) {
    switch (currentPaintTool) {
      case 0:// 画笔
        // A fresh Paint per stroke keeps each recorded action's own color and width when undo
        // replays it.
        paint = new Paint();
        paint.setColor(currentColor);
        paint.setStrokeWidth(currentSize);
        curAction = new MyPath(mX, mY, paint);
        break;
      case 1:// 橡皮
        paint = new Paint();
        paint.setStrokeWidth(currentSize);
        curAction = new MyEraser(mX, mY, paint);
        break;
      case 2:
        // The small picture is drawn at once at its matrix position; touch coordinates are not
        // used.
        curAction = new MyMinPic(minPicMatrix, minBm);
        curAction.draw(tmpCanvas);
        break;
      case 3:
        // Without a style bitmap curAction stays null, so the whole gesture is ignored.
        if (styleBitmap != null) {
          curAction = new MyPic(styleBitmap, mX, mY, tmpCanvas);
        }
        break;
      default:
        break;
    }
  }

  /**
   * 这个是在上面的canvas上画
   * 
   * @param m 移动动画
   * @param b 要画的图片
   */
  public void drawMinPic(Matrix m, Bitmap b) {
    // Borrows tool 2 to create and draw the picture and records it directly in actionList. It then
    // sets the pen tool, whatever tool was selected before.
    if (b != null) {
      minBm = b;
      minPicMatrix = m;
      currentPaintTool = 2;
      setCurAction(0, 0);
      actionList.add(curAction);
      curAction = null;
      try {
        getThread();
        // sleep is static, so this pauses the calling thread for 10 ms, not the draw thread.
        DrawThread.sleep(10);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
      currentPaintTool = 0;
    }

  }



  /**
   * Scales each axis independently, so aspect ratio is not kept: a 200×50 bitmap fitted to 100×100
   * uses factors 0.5 and 2.0.
   */
  public static Bitmap FitTheScreenSizeImage(Bitmap m, int ScreenWidth, int ScreenHeight) {
    float scaleWidth = (float) ScreenWidth / m.getWidth();
    float scaleHeight = (float) ScreenHeight / m.getHeight();
    Matrix matrix = new Matrix();
    matrix.postScale(scaleWidth, scaleHeight);
    return Bitmap.createBitmap(m, 0, 0, m.getWidth(),
        m.getHeight(), matrix, true);
  }

  Bitmap bgBitmap = null;

  /**
   * Ignores null and stretches to the current width and height, so init must have set them first.
   */
  public void setBgBitmap(Bitmap bm) {
    if (bm != null) {
      bgBitmap = DrawView.FitTheScreenSizeImage(bm, width, height);
    }
  }

  boolean isRun = false;

  // SurfaceView生命周期：surfaceCreated、surfaceChanged和surfaceDestroyed；

  @Override
  public void surfaceCreated(SurfaceHolder holder) {
    // isRun is set before start so that the new thread's loop runs.
    isRun = true;
    getThread().start();
    Log.e(TAG, "surfaceCreated...");
  }

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    Log.e(TAG, "surfaceChanged...");
  }

  /**
   * While the window lacks focus, the draw loop waits 50 ms after each frame instead of redrawing
   * continuously.
   */
  boolean isFreeze = false;

  @Override
  public void onWindowFocusChanged(boolean hasWindowFocus) {
    if (!hasWindowFocus) {
      isFreeze = true;
      Log.e(TAG, "noWindowFocus..");
    } else {
      Log.e(TAG, "hasWindowFocus");
      isFreeze = false;
    }
    super.onWindowFocusChanged(hasWindowFocus);
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
    // Blocks until the draw thread leaves its loop, retrying the join when interrupted, so no
    // frame is drawn into a surface being destroyed.
    boolean retry = true;
    isRun = false; // 把判断条件至false，使run()里while结束
    while (retry) {
      try {
        getThread().join();
        retry = false;
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }
    mThread = null;
    Log.e(TAG, "surfaceDestroyed...");
  }



  /**
   * Composites back to front: background, then the centered picture if any, then the stroke
   * overlay; bgBitmap and mBitmap must already exist.
   */
  public void drawView(Canvas canvas) {
    canvas.drawBitmap(bgBitmap, 0, 0, null);
    if (picBitmap != null) {
      canvas.drawBitmap(picBitmap, picMatrix, null);
    }
    canvas.drawBitmap(mBitmap, 0, 0, null);
  }

  class DrawThread extends Thread {

    @Override
    public void run() {
      while (isRun) {
        Canvas canvas = null;
        try {
          canvas = holder.lockCanvas();
          synchronized (holder) {
            drawView(canvas);
          }
        } catch (Exception e) {
          e.printStackTrace();
        } finally {
          // Only a canvas that was locked is posted back, and the finally block releases it even
          // when drawing throws.
          if (canvas != null) {
            holder.unlockCanvasAndPost(canvas);
          }
          // 如果处于冻结状态下，冻结该线程
          if (isFreeze) {
            try {
              Thread.sleep(50);
            } catch (InterruptedException e) {
              e.printStackTrace();
            }
          }
        }
      }
    }
  }


  /**
   * Wipes the overlay with a fresh transparent bitmap, moves the newest action to actionCancelList
   * and replays the rest in order. With actions A, B, C, undo leaves A and B drawn and C ready for
   * redo; with no actions it just empties the overlay, which clear relies on.
   */
  public void undo() {
    mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    tmpCanvas.setBitmap(mBitmap);
    if (actionList != null && actionList.size() > 0) {// 又东西啊
      // 撤消一下
      Action action = actionList.get(actionList.size() - 1);
      actionCancelList.add(action);
      actionList.remove(action);
      // Replay dispatches on action type; a MyPic is re-stamped at every coordinate it recorded.
      Iterator<Action> iter = actionList.iterator();
      while (iter.hasNext()) {
        Action a = iter.next();
        if (a instanceof MyPath) {
          MyPath mp = (MyPath) a;
          tmpCanvas.drawPath(mp.path, mp.paint);
        }
        if (a instanceof MyEraser) {
          MyEraser me = (MyEraser) a;
          tmpCanvas.drawPath(me.path, me.paint);
        }

        if (a instanceof MyMinPic) {
          MyMinPic mm = (MyMinPic) a;
          tmpCanvas.drawBitmap(mm.bm, mm.m, null);
        }
        if (a instanceof MyPic) {
          MyPic mp = (MyPic) a;
          Iterator<PicCoordinate> ite = mp.coordinates.iterator();
          while (ite.hasNext()) {
            PicCoordinate p = ite.next();
            tmpCanvas.drawBitmap(mp.bm, p.x, p.y, null);
          }
        }
      }
    }
  }

  /**
   * Does nothing when there is nothing to redo. Otherwise it moves the most recently undone action
   * back to the end of actionList and replays the whole list, so after undoing C, redo draws A, B
   * and C again.
   */
  public void redo() {
    if (actionCancelList.size() >= 1) {
      mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
      tmpCanvas.setBitmap(mBitmap);

      if (actionCancelList != null && actionCancelList.size() > 0) {// 又东西啊
        // 得到最后一步
        Action action = actionCancelList.get(actionCancelList.size() - 1);
        actionList.add(action);
        actionCancelList.remove(action);
        Iterator<Action> iter = actionList.iterator();
        while (iter.hasNext()) {
          Action a = iter.next();
          if (a instanceof MyPath) {
            MyPath mp = (MyPath) a;
            tmpCanvas.drawPath(mp.path, mp.paint);
          }

          if (a instanceof MyEraser) {
            MyEraser me = (MyEraser) a;
            tmpCanvas.drawPath(me.path, me.paint);
          }
          if (a instanceof MyMinPic) {
            MyMinPic mm = (MyMinPic) a;
            tmpCanvas.drawBitmap(mm.bm, mm.m, null);
          }
          if (a instanceof MyPic) {
            MyPic mp = (MyPic) a;
            Iterator<PicCoordinate> ite = mp.coordinates.iterator();
            while (ite.hasNext()) {
              PicCoordinate p = ite.next();
              tmpCanvas.drawBitmap(mp.bm, p.x, p.y, null);
            }
          }
        }
      }
    }
  }

  Bitmap bm;
  Matrix picMatrix;
  Bitmap picBitmap = null;

  /**
   * Always centers vertically, and horizontally only when the picture is narrower than the view; a
   * wider one stays at the left edge and a taller one starts above the top. In a 100×100 view a
   * 60×40 picture is offset by (20, 30).
   */
  public void setBitmap(Bitmap bm) {
    picMatrix = new Matrix();
    int trX = 0;
    if (bm.getWidth() < width) {
      trX = width / 2 - bm.getWidth() / 2;
    }
    picMatrix.postTranslate(trX, height / 2 - bm.getHeight() / 2);
    picBitmap = bm;
  }

  /**
   * Empties both histories, then undo with nothing left resets the overlay; the background stays
   * and the centered picture is removed.
   */
  public void clear() {
    if (actionList != null) {
      actionList.clear();
    }
    if (actionCancelList != null) {
      actionCancelList.clear();
    }

    undo();
    picBitmap = null;
  }

  /**
   * Renders the same three layers as drawView into a new width×height bitmap, giving a snapshot
   * apart from the surface.
   */
  public Bitmap getBitmap() {
    Bitmap bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bm);
    canvas.drawBitmap(bgBitmap, 0, 0, null);
    if (picBitmap != null) {
      canvas.drawBitmap(picBitmap, picMatrix, null);
    }
    canvas.drawBitmap(mBitmap, 0, 0, null);
    canvas.save(Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
        | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
    // 锁定canvas状态，
    canvas.restore();
    return bm;
  }

  public void setEraser() {
    currentPaintTool = 1;
  }

  public void setPen() {
    currentPaintTool = 0;
  }

  /**
   * Replaces the background using the same loading rules as init and leaves strokes intact.
   */
  public void setSrc(String src) {
    setBgBitmap(getBitmapFromSrc(width, height, src));
    requestLayout();
  }

}
