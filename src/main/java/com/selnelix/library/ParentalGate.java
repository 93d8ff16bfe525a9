/*
 * Runs a parental check as a full-screen dialog: it picks three distinct digits at random and
 * shows them as text, and the user must tap the matching digit buttons in order. A finished
 * sequence or the first wrong tap starts a ripple from the tapped button across the top layer.
 * When that ripple ends, a second ripple shows a success or fail image. Half a second after that
 * ripple ends, the listener gets onPassed or onRejected with the caller's id and the dialog is
 * dismissed. show sets up the shared state (popup, answerIndices, numbers, step, passed) that the
 * tap handler reads, and with haveGate false it reports a pass at once with no dialog.
 */
package com.selnelix.library;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

/**
 * One instance handles one check at a time: each show call with a gate replaces the dialog, the
 * sequence and the progress fields that the tap and click handlers read.
 */
public class ParentalGate {

    /**
     * May be null; every callback site checks it before use, so a null listener only suppresses
     * the result and the dialog still closes.
     */
    private ParentalListener listener;
    private Context context;

    /**
     * The id given to show, handed back unchanged in onPassed or onRejected so the caller can tell
     * which gated action the result belongs to.
     */
    private int targetId;
    /**
     * Becomes true only when the whole sequence has been tapped correctly; the finish-ripple
     * callback and the la_parent_full click read it to choose between onPassed and onRejected.
     */
    private boolean passed;
    /**
     * The dialog of the current check; onNumberTapped finds its views through this field, so it
     * only works after show has run with haveGate true.
     */
    private PopupDialog popup;
    private final int codeLength = 3; // 数字密码的长度
    /**
     * Holds codeLength distinct values from 0 to 9 in entry order; each value is both the digit
     * button expected at that position and the index into numbers for its label.
     */
    private ArrayList<Integer> answerIndices;
    /**
     * Loaded from R.array.numbers and indexed by answerIndices values up to 9, so the array needs
     * at least ten entries.
     */
    private String[] numbers;
    /**
     * Counts correct taps so far; once it reaches codeLength every further tap is ignored.
     */
    private int step = 0; // 当前状态
    /**
     * The no-argument Handler binds to the Looper of the thread that builds this object, which is
     * where the delayed result callback runs.
     */
    private Handler handler = new Handler();

    public ParentalGate(Context context, ParentalListener listener) {
        this.context = context;
        this.listener = listener;
        this.passed = false;
    }

    /**
     * 把text字符换成color颜色
     */
    private static SpannableString colorText(Context context, String text, int color) {
        SpannableString spannableString = new SpannableString(text);
        // One foreground-color span over the whole string (0 to length), with no span flags, so
        // the whole label takes the color.
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(color)), 0, text.length(), 0);
        return spannableString;
    }

    /**
     * 随机选取数字列表
     */
    private static ArrayList<Integer> pickDistinct(int count, int limit) {
        // Draws until count different values have been collected, discarding repeats; count must
        // not exceed limit or the loop can never finish. With count 3 and limit 10, draws 4, 4, 7,
        // 1 give [4, 7, 1].
        ArrayList<Integer> result = new ArrayList<>(count);
        Random rng = new Random();
        int t = 0;
        while (t < count) {
            int u = rng.nextInt(limit);
            if (!result.contains(u)) {
                result.add(u);
                t++;
            }
        }
        return result;
    }

    /**
     * 点击数字按钮事件
     *
     * @param num  点击到的数字(0-9)
     * @param view 被点击的按钮
     */
    private void onNumberTapped(int num, View view) {
        // Blocks taps after a completed sequence or after a wrong tap, both of which set step to
        // codeLength.
        if (step >= codeLength) {
            return;
        }

        // The top ripple is reconfigured on every tap; only its completion listener differs
        // between the success and failure branches below.
        final RippleView topRipple = (RippleView) popup.findViewById(R.id.ripple_top);
        topRipple.setIsMax(true);
        topRipple.setLastRestore(true);
        topRipple.setTouchEvent(false);
        topRipple.setCornerRadius(context.getResources().getDimensionPixelSize(R.dimen.parent_corner_radius));
        final RippleView finishRipple = (RippleView) popup.findViewById(R.id.ripple_finish);
        finishRipple.setIsMax(false);
        finishRipple.setLastRestore(true);
        finishRipple.setTouchEvent(false);
        // Registered again on each tap, replacing the previous listener; when the result ripple
        // ends it waits 500 ms, reports the result using passed as it stands then, and dismisses
        // the dialog.
        finishRipple.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            if (passed) {
                                listener.onPassed(targetId);
                            } else {
                                listener.onRejected(targetId);
                            }
                        }
                        popup.dismiss();
                    }
                }, 500);
            }
        });
        final TextView codeText = (TextView) popup.findViewById(R.id.tv_code);
        // Checks the tapped digit against the value expected at the current position. With answer
        // [4, 7, 1] and step 0, tapping 4 moves step to 1 and the text then highlights the second
        // digit.
        if (num == answerIndices.get(step)) { // 点击正确的情况
            step++;
            // Reached on the third correct tap; from here the two ripples play in turn before the
            // listener hears anything.
            if (step >= codeLength) { // 如果已完成正确密码，则播放涟漪效果后回调passed
                // When the top ripple ends, the finish ripple starts with the success image, which
                // in turn leads to the delayed onPassed.
                topRipple.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
                    @Override
                    public void onComplete(RippleView rv) {
                        int resId = R.drawable.success;
                        finishRipple.setRippleBitmap(BitmapFactory.decodeResource(context.getResources(), resId));
                        finishRipple.startRipple();
                    }
                });
                topRipple.setVisibility(View.VISIBLE);
                // Both positions are taken in window coordinates so their difference is the
                // button's position inside the top ripple view.
                int[] area = new int[2];
                int[] onTopArea = new int[2];
                topRipple.getLocationInWindow(onTopArea);
                view.getLocationInWindow(area);
                // Starts the ripple at the button's center in the top ripple's own coordinates. A
                // button at window x 300 and 100 px wide, with the ripple view at x 50, gives 300
                // − 50 + 50 = 300.
                topRipple.startRippleAt(area[0] - onTopArea[0] + view.getMeasuredWidth() / 2, area[1] - onTopArea[1] + view.getMeasuredHeight() / 2);
                // Set as soon as the animation starts; it is read only later, by the finish-ripple
                // callback or a tap on la_parent_full.
                this.passed = true;
            } else { // 如果还没有完成密码，则刷新序列文本的显示
                // Moves the highlight to the next digit still to be tapped.
                codeText.setText(buildSequenceText(step));
            }
        } else { // 点击错误的情况
            // Same two-ripple chain as the success path but with the fail image, which ends in
            // onRejected.
            topRipple.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
                @Override
                public void onComplete(RippleView rv) {
                    int resId = R.drawable.fail;
                    finishRipple.setRippleBitmap(BitmapFactory.decodeResource(context.getResources(), resId));
                    finishRipple.startRipple();
                }
            });
            topRipple.setVisibility(View.VISIBLE);
            int[] area = new int[2];
            int[] onTopArea = new int[2];
            topRipple.getLocationInWindow(onTopArea);
            view.getLocationInWindow(area);
            topRipple.startRippleAt(area[0] - onTopArea[0] + view.getMeasuredWidth() / 2, area[1] - onTopArea[1] + view.getMeasuredHeight() / 2);
            // A wrong tap ends the entry: step jumps to codeLength, so taps made while the fail
            // ripple plays are ignored and cannot turn the gate into a pass.
            step = codeLength;
            // Cleared so that the finish-ripple callback reports a rejection.
            this.passed = false;
        }
    }

    /**
     * 刷新序列文本，第n个数字高亮
     */
    private SpannableStringBuilder buildSequenceText(int n) {
        // Joins the labels of the sequence with two spaces and colors only position n with
        // highlight_color. With answer [4, 7, 1] and n 1, the labels of entries 4 and 1 are in
        // text_color and entry 7 is highlighted; n equal to codeLength highlights none.
        SpannableStringBuilder sb = new SpannableStringBuilder();
        for (int t = 0; t < codeLength; t++) {
            if (t > 0) {
                sb.append("  ");
            }
            if (t == n) {
                sb.append(colorText(context, numbers[answerIndices.get(t)], R.color.highlight_color));
            } else {
                sb.append(colorText(context, numbers[answerIndices.get(t)], R.color.text_color));
            }
        }
        return sb;
    }

    /**
     * 跳过验证直接回调通过
     */
    public void skipGate(int id) {
        // Goes through show with haveGate false, so onPassed fires at once with no dialog.
        show(id, false);
    }

    /**
     * 显示数字验证弹窗
     */
    public void show(final int id, boolean haveGate) {
        // With a gate, the result comes only through the listener, after the dialog closes;
        // without one it comes before show returns.
        if (haveGate) { // 如果需要验证，则显示弹窗，结果通过监听器回调
            this.targetId = id;
            // step and passed are reset on every show, so an earlier gate's pass does not carry over.
            step = 0;
            passed = false;
            // A new dialog is built on every call, and the popup field is pointed at it.
            popup = new PopupDialog(context);
            popup.setContentView(R.layout.activity_parental_popup);
            popup.show();
            // A fresh random sequence per show; it must exist before buildSequenceText and before
            // any tap reaches onNumberTapped.
            answerIndices = pickDistinct(codeLength, 10);
            final TextView codeText = (TextView) popup.findViewById(R.id.tv_code);
            final Resources res = context.getResources();
            // numbers has to be loaded before the first buildSequenceText call, which indexes it.
            this.numbers = res.getStringArray(R.array.numbers);
            // Position 0 is highlighted at first, matching step 0.
            codeText.setText(buildSequenceText(0));
            // Closing reports a rejection at once, whatever the progress, and skips the ripple
            // animation.
            popup.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (listener != null) listener.onRejected(targetId);
                    popup.dismiss();
                }
            });
            // A tap on this layer reports whatever passed holds at that moment and dismisses
            // immediately.
            popup.findViewById(R.id.la_parent_full).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (listener != null) {
                        if (passed) {
                            listener.onPassed(targetId);
                        } else {
                            listener.onRejected(targetId);
                        }
                    }
                    popup.dismiss();
                }
            });
            // An empty listener makes this view clickable but gives its taps no action.
            popup.findViewById(R.id.la_parent_null).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                }
            });
            // Same empty handler for the top ripple layer, so its taps trigger nothing of their
            // own.
            popup.findViewById(R.id.ripple_top).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                }
            });
            // The ten labels are recolored by their buttons' ripple and long-press callbacks
            // below.
            final TextView tvone = (TextView) popup.findViewById(R.id.tv_one);
            final TextView tvtwo = (TextView) popup.findViewById(R.id.tv_two);
            final TextView tvthree = (TextView) popup.findViewById(R.id.tv_three);
            final TextView tvfour = (TextView) popup.findViewById(R.id.tv_four);
            final TextView tvfive = (TextView) popup.findViewById(R.id.tv_five);
            final TextView tvsix = (TextView) popup.findViewById(R.id.tv_six);
            final TextView tvseven = (TextView) popup.findViewById(R.id.tv_seven);
            final TextView tveight = (TextView) popup.findViewById(R.id.tv_eight);
            final TextView tvnine = (TextView) popup.findViewById(R.id.tv_nine);
            final TextView tvten = (TextView) popup.findViewById(R.id.tv_ten);
            // 每个数字按钮分别设置点击、涟漪完成和长按监听
            RippleView ripple = (RippleView) popup.findViewById(R.id.ripple_one);
            // Button values are one lower than their names: ripple_one sends 0, and so on up to
            // ripple_ten, which sends 9.
            ripple.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    onNumberTapped(0, view);
                }
            });
            // After the touch ripple ends the label goes back to topbar_bgcolor, unless the button
            // is still held down.
            ripple.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
                @Override
                public void onComplete(RippleView rv) {
                    if(!rv.getNowPressing()){
                        tvone.setTextColor(context.getResources().getColor(R.color.topbar_bgcolor));
                    }
                }
            });
            // While a long press lasts the label shows bottombar_bgcolor; at its end it returns to
            // topbar_bgcolor.
            ripple.setOnLongClickListener(new RippleView.OnLongPressListener() {
                @Override
                public void onLongPressEnd() {
                    tvone.setTextColor(context.getResources().getColor(R.color.topbar_bgcolor));
                }

                @Override
                public void onLongPressStart() {
                    tvone.setTextColor(context.getResources().getColor(R.color.bottombar_bgcolor));
                }
            });
            // Each remaining button repeats the same three listeners, differing only in digit
            // value and label.
            ripple = (RippleView) popup.findViewById(R.id.ripple_two);
            ripple.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    onNumberTapped(1, view);
                }
            });
            ripple.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
                @Override
                public void onComplete(RippleView rv) {
                    if(!rv.getNowPressing()){
                        tvtwo.setTextColor(context.getResources().getColor(R.color.topbar_bgcolor));
                    }
                }
            });
            ripple.setOnLongClickListener(new RippleView.OnLongPressListener() {
                @Override
                public void onLongPressEnd() {
                    tvtwo.setTextColor(context.getResources().getColor(R.color.topbar_bgcolor));
                }

                @Override
                public void onLongPressStart() {
                    tvtwo.setTextColor(context.getResources().getColor(R.color.bottombar_bgcolor));
                }
            });
            ripple = (RippleView) popup.findViewById(R.id.ripple_three);
            ripple.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    onNumberTapped(2, view);
                }
            });
            ripple.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
                @Override
                public void onComplete(RippleView rv) {
                    if(!rv.getNowPressing()){
                        tvthree.setTextColor(context.getResources().getColor(R.color.topbar_bgcolor));
                    }
                }
            });
            ripple.setOnLongClickListener(new RippleView.OnLongPressListener() {
                @Override
                public void onLongPressEnd() {
                    tvthree.setTextColor(context.getResources().getColor(R.color.topbar_bgcolor));
                }

                @Override
                public void onLongPressStart() {
                    tvthree.setTextColor(context.getResources().getColor(R.color.bottombar_bgcolor));
                }
            });
            ripple = (RippleView) popup.findViewById(R.id.ripple_four);
            ripple.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    onNumberTapped(3, view);
                }
            });
            ripple.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
                @Override
                public void onComplete(RippleView rv) {
                    if(!rv.getNowPressing()){
                        tvfour.setTextColor(context.getResources().getColor(R.color.topbar_bgcolor));
                    }
                }
            });
            ripple.setOnLongClickListener(new RippleView.OnLongPressListener() {
                @Override
                public void onLongPressEnd() {
                    tvfour.setTextColor(context.getResources().getColor(R.color.topbar_bgcolor));
                }

                @Override
                public void onLongPressStart() {
                    tvfour.setTextColor(context.getResources().getColor(R.color.bottombar_bgcolor));
                }
            });
            ripple = (RippleView) popup.findViewById(R.id.ripple_five);
            ripple.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    onNumberTapped(4, view);
                }
            });
            ripple.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
                @Override
                public void onComplete(RippleView rv) {
                    if(!rv.getNowPressing()){
                        tvfive.setTextColor(context.getResources().getColor(R.color.topbar_bgcolor));
                    }
                }
            });
            ripple.setOnLongClickListener(new RippleView.OnLongPressListener() {
                @Override
                public void onLongPressEnd() {
                    tvfive.setTextColor(context.getResources().getColor(R.color.topbar_bgcolor));
                }

                @Override
                public void onLongPressStart() {
                    tvfive.setTextColor(context.getResources().getColor(R.color.bottombar_bgcolor));
                }
            });
            ripple = (RippleView) popup.findViewById(R.id.ripple_six);
            ripple.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    onNumberTapped(5, view);
                }
            });
            ripple.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
                @Override
                public void onComplete(RippleView rv) {
                    if(!rv.getNowPressing()){
                        tvsix.setTextColor(context.getResources().getColor(R.color.topbar_bgcolor));
                    }
                }
            });
            ripple.setOnLongClickListener(new RippleView.OnLongPressListener() {
                @Override
                public void onLongPressEnd() {
                    tvsix.setTextColor(context.getResources().getColor(R.color.topbar_bgcolor));
                }

                @Override
                public void onLongPressStart() {
                    tvsix.setTextColor(context.getResources().getColor(R.color.bottombar_bgcolor));
                }
            });
            ripple = (RippleView) popup.findViewById(R.id.ripple_seven);
            ripple.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    onNumberTapped(6, view);
                }
            });
            ripple.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
                @Override
                public void onComplete(RippleView rv) {
                    if(!rv.getNowPressing()){
                        tvseven.setTextColor(context.getResources().getColor(R.color.topbar_bgcolor));
                    }
                }
            });
            ripple.setOnLongClickListener(new RippleView.OnLongPressListener() {
                @Override
                public void onLongPressEnd() {
                    tvseven.setTextColor(context.getResources().getColor(R.color.topbar_bgcolor));
                }

                @Override
                public void onLongPressStart() {
                    tvseven.setTextColor(context.getResources().getColor(R.color.bottombar_bgcolor));
                }
            });
            ripple = (RippleView) popup.findViewById(R.id.ripple_eight);
            ripple.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    onNumberTapped(7, view);
                }
            });
            ripple.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
                @Override
                public void onComplete(RippleView rv) {
                    if(!rv.getNowPressing()){
                        tveight.setTextColor(context.getResources().getColor(R.color.topbar_bgcolor));
                    }
                }
            });
            ripple.setOnLongClickListener(new RippleView.OnLongPressListener() {
                @Override
                public void onLongPressEnd() {
                    tveight.setTextColor(context.getResources().getColor(R.color.topbar_bgcolor));
                }

                @Override
                public void onLongPressStart() {
                    tveight.setTextColor(context.getResources().getColor(R.color.bottombar_bgcolor));
                }
            });
            ripple = (RippleView) popup.findViewById(R.id.ripple_nine);
            ripple.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    onNumberTapped(8, view);
                }
            });
            ripple.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
                @Override
                public void onComplete(RippleView rv) {
                    if(!rv.getNowPressing()){
                        tvnine.setTextColor(context.getResources().getColor(R.color.topbar_bgcolor));
                    }
                }
            });
            ripple.setOnLongClickListener(new RippleView.OnLongPressListener() {
                @Override
                public void onLongPressEnd() {
                    tvnine.setTextColor(context.getResources().getColor(R.color.topbar_bgcolor));
                }

                @Override
                public void onLongPressStart() {
                    tvnine.setTextColor(context.getResources().getColor(R.color.bottombar_bgcolor));
                }
            });
            // The last button, named ten, sends digit 9, which completes the 0 to 9 range that
            // pickDistinct draws from with limit 10.
            ripple = (RippleView) popup.findViewById(R.id.ripple_ten);
            ripple.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    onNumberTapped(9, view);
                }
            });
            ripple.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
                @Override
                public void onComplete(RippleView rv) {
                    if(!rv.getNowPressing()){
                        tvten.setTextColor(context.getResources().getColor(R.color.topbar_bgcolor));
                    }
                }
            });
            // Same long-press coloring as the other buttons, applied to the last label.
            ripple.setOnLongClickListener(new RippleView.OnLongPressListener() {
                @Override
                public void onLongPressEnd() {
                    tvten.setTextColor(context.getResources().getColor(R.color.topbar_bgcolor));
                }

                @Override
                public void onLongPressStart() {
                    tvten.setTextColor(context.getResources().getColor(R.color.bottombar_bgcolor));
                }
            });
        } else { // 如果不需要验证，则直接回调通过
            // targetId is still stored without a gate, although no later callback reads it on this
            // path.
            this.targetId = id;
            // Called synchronously on the caller's thread, before show returns.
            if(listener != null) listener.onPassed(targetId);
        }
    }

    /**
     * A dialog with BaseDialogTheme whose window covers the whole screen.
     */
    private class PopupDialog extends Dialog {
        public PopupDialog(Context context) {
            super(context, R.style.BaseDialogTheme);
            // The window is sized to match the parent in both directions when the dialog is
            // constructed, before show calls setContentView.
            this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

}
