/*
 * Vertical letter index bar. It stays hidden until updateLetters gets a non-empty list, then sizes
 * itself to 15dp per letter and stores a copy of the letters. onDraw splits the height into equal
 * slots and circles the chosen one. dispatchTouchEvent maps finger position to a slot, updates
 * choose, shows the letter in the optional hint TextView and notifies the listener. updateChoose
 * lets code move the highlight without a touch.
 */
package io.rong.imkit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 用于显示侧边字母挑选器
 */

public class SideBar extends View {
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    private Paint paint, paintBg;
    private TextView mTextDialog;
    /**
     * Starts empty, so drawing and touch handling do nothing until updateLetters fills it.
     */
    private String[] letters = new String[0];
    /**
     * Index of the highlighted letter; -1 means no letter is highlighted.
     */
    private int choose = -1;

    /**
     * 重写的构造器
     */
    public SideBar(Context context) {
        super(context);
        // Hidden until updateLetters supplies a non-empty list.
        setVisibility(View.GONE);
        paint = new Paint();
        paintBg = new Paint();
    }

    /**
     * 重写的构造器
     */
    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(View.GONE);
        paint = new Paint();
        paintBg = new Paint();
    }

    /**
     * 重写的构造器
     */
    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setVisibility(View.GONE);
        paint = new Paint();
        paintBg = new Paint();
    }

    /**
     * 设置字母导航提示控件
     * <br/> SideBar计算自身位置并显示字母时，可直接修改该控件显示
     */
    public void setTextView(TextView mTextDialog) {
        this.mTextDialog = mTextDialog;
    }

    /**
     * 设置侧边字母导航选择器数据，调用该方法可以显示SideBar
     */
    public void updateLetters(final List<String> letters) {
        if (letters != null && letters.size() > 0) {
            setVisibility(View.VISIBLE);

            // The cast assumes the parent is a FrameLayout; other layout params would throw
            // ClassCastException.
            FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) getLayoutParams();
            int letterHeight = Math.round(15 * getResources().getDisplayMetrics().density);
            // Each letter gets 15dp, so 20 letters at density 2 make the bar 20*30 = 600 px tall.
            frameLayoutParams.height = letterHeight * letters.size();
            setLayoutParams(frameLayoutParams);

            // The letters are copied 100 ms later, so the caller's list is read then, not now; the
            // selection also resets to none.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    SideBar.this.letters = new String[letters.size()];
                    for (int i = 0; i < SideBar.this.letters.length; i++) {
                        SideBar.this.letters[i] = letters.get(i);
                    }
                    choose = -1;
                    invalidate();
                }
            }, 100);
        } else {
            setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.length > 0) {
            int height = getHeight();
            int width = getWidth();
            // Integer division: 600 px with 20 letters gives 30 px slots, and any leftover pixels
            // stay blank at the bottom.
            int singleHeight = height / letters.length;

            for (int i = 0; i < letters.length; i++) {
                paint.setColor(Color.parseColor("#333333"));
                paint.setTypeface(Typeface.DEFAULT);
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setAntiAlias(true);
                paint.setFakeBoldText(true);
                paint.setTextSize(Math.round(10 * getResources().getDisplayMetrics().density));
                Paint.FontMetrics fontMetrics = paint.getFontMetrics();
                float xPos = width / 2;
                // Baseline for slot i: the slot top, plus half the space left after the text
                // height (descent minus ascent), minus the negative ascent.
                float yPos = singleHeight * i + ((singleHeight - (fontMetrics.descent - fontMetrics.ascent)) / 2) - fontMetrics.ascent;
                if (i == choose) {
                    paint.setColor(Color.parseColor("#FFFFFF"));
                    paintBg.setColor(Color.parseColor("#0195ff"));
                    paintBg.setAntiAlias(true);
                    // The chosen slot gets a filled circle as wide as the slot is tall, behind
                    // white text.
                    canvas.drawCircle(width / 2, singleHeight * i + singleHeight / 2, singleHeight / 2, paintBg);
                }
                canvas.drawText(letters[i], xPos, yPos, paint);
                // Resetting both paints stops the chosen slot's colours from leaking into later
                // slots.
                paint.reset();
                paintBg.reset();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean flag = true;
        if (letters.length > 0) {
            final int action = event.getAction();
            final float y = event.getY();
            final int oldChoose = choose;
            final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
            // Maps y to a slot as y/height*count; for example, y 310 on 600 px with 20 letters
            // gives 10. Above the bar clamps to 0, while below it gives count, which the range
            // check ignores.
            final int c = y > getHeight() ? letters.length : (y < 0 ? 0 : (int) (y / getHeight() * letters.length));

            switch (action) {
                case MotionEvent.ACTION_UP:
                    setBackgroundDrawable(new ColorDrawable(0x00000000));
                    invalidate();
                    if (mTextDialog != null) {
                        mTextDialog.setVisibility(View.INVISIBLE);
                    }
                    break;

                default:
                    // Every action other than UP, including DOWN, MOVE and CANCEL, shows the
                    // pressed background.
                    setBackgroundResource(R.drawable.rp_sidebar_background);
                    // The listener fires on each new touch and when the slot changes, not on every
                    // move within one letter.
                    if (oldChoose != c || action == MotionEvent.ACTION_DOWN) {
                        if (c >= 0 && c < letters.length) {
                            if (mTextDialog != null) {
                                mTextDialog.setText(letters[c]);
                                mTextDialog.setVisibility(View.VISIBLE);
                            }
                            choose = c;
                            invalidate();
                            if (listener != null) {
                                listener.onTouchingLetterChanged(letters[c]);
                            }
                        }
                    }
                    break;
            }
        } else
            flag = super.dispatchTouchEvent(event);
        // Returns true whenever letters exist, consuming every touch; with no letters, normal
        // dispatch decides.
        return flag;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    /**
     * 设置选中某个字母
     */
    public void updateChoose(int section) {
        if (letters.length > 0) {
            for (int i = 0; i < letters.length; i++) {
                // Compares each letter's first character with section as a char code, so 65
                // matches "A". If several letters match, the last one wins; with no match, choose
                // stays unchanged.
                if (letters[i].charAt(0) == section) {
                    choose = i;
                    invalidate();
                }
            }
        }
    }

    /**
     * 字母导航选择器监听触发接口
     */
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
