/*
 * Adds a top gap of itemSpace to every item. The first item of each run of itemNum items gets a
 * full left and half right gap, and every other item the reverse.
 */
package free.call.international.phone.wifi.calling.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表水平、竖直分割线
 */
public class RecyclerItemDecoration extends RecyclerView.ItemDecoration {
    private int itemSpace;
    private int itemNum;

    public RecyclerItemDecoration(int itemSpace, int itemNum){
        this.itemSpace = itemSpace;
        this.itemNum = itemNum;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.top = itemSpace;
        // For example, with itemSpace 20 and itemNum 2, position 0 gets left 20 and right 10, and
        // position 1 gets left 10 and right 20. itemNum must be non-zero for the modulo.
        if(parent.getChildAdapterPosition(view)%itemNum == 0){
            outRect.left = itemSpace;
            outRect.right = itemSpace / 2;
        }else {
            outRect.left = itemSpace/2;
            outRect.right = itemSpace;
        }

    }
}
