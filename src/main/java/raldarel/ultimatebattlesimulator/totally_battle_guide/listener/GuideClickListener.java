/*
 * Callback through which a guide row reports a click, with the clicked view and its adapter
 * position.
 */
package raldarel.ultimatebattlesimulator.totally_battle_guide.listener;

import android.view.View;

public interface GuideClickListener {
    void onItemClick(View view, int position);
}
