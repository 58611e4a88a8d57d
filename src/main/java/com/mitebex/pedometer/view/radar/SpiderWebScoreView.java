/*
 * Draws a radar chart for n scores. It draws LAYERS concentric n-sided webs, a spoke from the
 * centre along each axis, and a filled, outlined polygon whose vertex on each axis sits at
 * score/max of the radius. setScores swaps in the data and asks for a redraw. onDraw draws nothing
 * for fewer than three scores or a max of zero or below. The cos and sin helpers set every vertex
 * angle, starting straight up and stepping counter-clockwise on screen.
 */
package com.mitebex.pedometer.view.radar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 蜘蛛网评分图：n 项分数对应 n 条轴（第一项在正上方，逆时针排列），5 层网格，分数多边形填充
 */
public class SpiderWebScoreView extends View {

    /**
     * Ring k of the web is drawn at k/LAYERS of the radius, so the outermost ring is the full
     * radius.
     */
    private static final int LAYERS = 5;

    private final Paint webPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint scorePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint scoreStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * This max is used until setScores is first called. No polygon is drawn while scores is empty.
     */
    private float maxScore = 5;
    private float[] scores = new float[0];

    public SpiderWebScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        webPaint.setStyle(Paint.Style.STROKE);
        webPaint.setStrokeWidth(density);
        webPaint.setColor(0x99FFFFFF);
        scorePaint.setColor(0x6633CC99);
        scoreStrokePaint.setStyle(Paint.Style.STROKE);
        scoreStrokePaint.setStrokeWidth(2 * density);
        scoreStrokePaint.setColor(0xFF33CC99);
    }

    public void setScores(float max, float[] scores) {
        this.maxScore = max;
        // The array reference itself is kept, so later writes to it show up on the next draw.
        this.scores = scores;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = scores.length;
        if (n < 3 || maxScore <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The outline's stroke is centred on the path, so shrinking the radius by its width keeps
        // the outer edge from being clipped at the view border.
        float radius = Math.min(cx, cy) - scoreStrokePaint.getStrokeWidth();
        for (int layer = 1; layer <= LAYERS; layer++) {
            float r = radius * layer / LAYERS;
            Path web = new Path();
            for (int i = 0; i < n; i++) {
                float x = cx + r * cos(i, n);
                float y = cy + r * sin(i, n);
                if (i == 0) {
                    web.moveTo(x, y);
                } else {
                    web.lineTo(x, y);
                }
            }
            web.close();
            canvas.drawPath(web, webPaint);
        }
        Path score = new Path();
        for (int i = 0; i < n; i++) {
            canvas.drawLine(cx, cy, cx + radius * cos(i, n), cy + radius * sin(i, n), webPaint);
            // The score is clamped to [0, max] before scaling. With max 5, a score of 7.5 maps to
            // the full radius, 2 maps to 0.4 of it, and -1 maps to the centre.
            float r = radius * Math.max(0, Math.min(scores[i], maxScore)) / maxScore;
            if (i == 0) {
                score.moveTo(cx + r * cos(i, n), cy + r * sin(i, n));
            } else {
                score.lineTo(cx + r * cos(i, n), cy + r * sin(i, n));
            }
        }
        score.close();
        canvas.drawPath(score, scorePaint);
        canvas.drawPath(score, scoreStrokePaint);
    }

    //第 i 条轴的角度：从正上方起逆时针
    private static float cos(int i, int n) {
        // For i = 1 and n = 4 the angle is -π/2 - π/2 = -π, which puts the second axis left of the
        // centre. This makes the order counter-clockwise on screen.
        return (float) Math.cos(-Math.PI / 2 - 2 * Math.PI * i / n);
    }

    /**
     * The angle must match cos exactly, or the vertices would drift off their spokes.
     */
    private static float sin(int i, int n) {
        return (float) Math.sin(-Math.PI / 2 - 2 * Math.PI * i / n);
    }
}
