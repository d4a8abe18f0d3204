/*
 * Animates falling snow. onSizeChanged builds 120 flakes scattered over the new bounds, each with
 * its own random source, position, heading, speed and size. Each onDraw moves every flake one step
 * and moves any flake that has left the view back to just above the top edge. It then draws a
 * scaled bitmap chosen by the flake's size. The end of each onDraw posts refreshTask, whose
 * invalidate causes the next onDraw, so frames repeat about every 5 ms once flakes exist.
 */
package com.briroria.welverex.view.custom.snow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import com.briroria.welverex.R;

import snowfall.RandomUtil;
import snowfall.Snowflake;

public class SnowView extends View {

    /**
     * Posted at the end of each onDraw; its invalidate requests the next frame, and that frame
     * posts it again.
     */
    public Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            invalidate();
        }
    };

    /**
     * Null until the first size change to new dimensions; every element shares the single Paint
     * created there.
     */
    public Snowflake[] snowflakes;

    public SnowView(Context context) {
        super(context);
    }

    public SnowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SnowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no flakes, nothing is drawn and no refresh is posted, so the animation loop starts
        // on the first draw after onSizeChanged has filled the array.
        if (snowflakes == null || snowflakes.length == 0) {
            return;
        }

        Bitmap srcBitmapSmall = BitmapFactory.decodeResource(getResources(), R.drawable.snow);
        Bitmap srcBitmapBig = BitmapFactory.decodeResource(getResources(), R.drawable.snow_big);
        for (Snowflake snowflake : snowflakes) {
            // 更新下一个位置
            int width = canvas.getWidth();
            int height = canvas.getHeight();
            // Moves speed pixels along angle; near π/2 the cosine is about zero, so speed 3 at
            // exactly π/2 moves 0 across and 3 down.
            double nextX = snowflake.position.x + Math.cos(snowflake.angle) * snowflake.speed;
            double nextY = snowflake.position.y + Math.sin(snowflake.angle) * snowflake.speed;
            // Adds a drift between -0.0025 and 0.0025 rad per frame, given the bounds passed, so
            // the path bends slowly.
            snowflake.angle += snowflake.random.nextFloatBetween(-25.0F, 25.0F) / 10000.0F;
            snowflake.position.set((int) nextX, (int) nextY);
            float left = snowflake.position.x;
            float top = snowflake.position.y;
            // The top bound of -size-1 matches the respawn height below, so a freshly respawned
            // flake counts as inside on the next check.
            boolean inside = left > snowflake.size - 5.0F && left + snowflake.size <= width
                    && top >= -snowflake.size - 1.0F && top - snowflake.size < height;
            if (!inside) {
                // 飘出画布后从顶部随机位置重新落下
                snowflake.position.x = snowflake.random.nextInt(width);
                // For size 2.5 this gives -3.5, truncated to -3, just above the visible area.
                snowflake.position.y = (int) (-snowflake.size - 1.0F);
                // Uses the same heading formula as onSizeChanged: π/2 minus 0.05, plus a random
                // share of 0.1, which points roughly straight down.
                snowflake.angle = snowflake.random.nextFloat(25.0F) / 25.0F * 0.1F + 1.5707964F - 0.05F;
            }

            float x = snowflake.position.x;
            float y = snowflake.position.y;

            Bitmap bitmap;
            // Sizes are drawn from 1 to 5; the branches map them to 7, 25, 45 and 50 px bitmaps,
            // and the last branch draws more opaque.
            if (snowflake.size >= 1 && snowflake.size < 2) {
                // 小圆点
                snowflake.paint.setAlpha((int) (255 * 0.5));
                bitmap = Snowflake.scaleBitmap(srcBitmapSmall, 7, 7);
            } else if (snowflake.size >= 2 && snowflake.size < 3.5) {
                // 雪花
                snowflake.paint.setAlpha((int) (255 * 0.5));
                bitmap = Snowflake.scaleBitmap(srcBitmapSmall, 25, 25);
            } else if (snowflake.size >= 3.5 && snowflake.size < 4.5) {
                // 大雪花
                snowflake.paint.setAlpha((int) (255 * 0.5));
                bitmap = Snowflake.scaleBitmap(srcBitmapBig, 45, 45);
            } else {
                // 大雪花
                snowflake.paint.setAlpha((int) (255 * 0.85));
                bitmap = Snowflake.scaleBitmap(srcBitmapSmall, 50, 50);
            }
            canvas.drawBitmap(bitmap, x, y, snowflake.paint);
        }

        getHandler().postDelayed(refreshTask, 5);
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Keeps the existing flakes when the dimensions are unchanged, so the animation does not
        // restart.
        if (width == oldWidth && height == oldHeight) {
            return;
        }

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);

        int count = 120; // 雪花总数
        snowflakes = new Snowflake[count];
        for (int i = 0; i < count; i++) {
            // Each flake gets its own RandomUtil, stored on it for the later drift and respawn
            // calls in onDraw.
            RandomUtil random = new RandomUtil();
            int x = random.nextInt(width);
            int y = random.nextInt(height);
            Point position = new Point(x, y);
            float angle = random.nextFloat(25.0F) / 25.0F * 0.1F + 1.5707964F - 0.05F; // 角度
            float speed = random.nextFloatBetween(2.0F, 4.0F); // 速度
            float size = random.nextFloatBetween(1.0F, 5.0F);
            snowflakes[i] = new Snowflake(random, position, angle, speed, size, paint);
        }
    }
}
