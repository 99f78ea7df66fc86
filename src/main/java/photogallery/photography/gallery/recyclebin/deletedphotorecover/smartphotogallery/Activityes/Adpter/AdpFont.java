/*
 * Lists fonts stored in the app's assets as preview rows. Each row shows the sample text "Abcd"
 * drawn in that font, plus a tick image when its FontModel is marked selected. addAll copies the
 * caller's FontModel items into the adapter's own list and redraws every row. Moving the selection
 * therefore means changing the models and calling addAll or a notify method again.
 */
package photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.Adpter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Extras.Debug;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.R;

public class AdpFont extends RecyclerView.Adapter<AdpFont.MyView> {

    private ArrayList<FontModel> list =new ArrayList<>();
    private Context mContext;

    public AdpFont(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public MyView onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_item_text,viewGroup,false);
        return new MyView(v);
    }

    @Override
    public void onBindViewHolder(MyView myView, int i) {
        try
        {
            myView.txt_font_style.setText("Abcd");
            // The typeface is built from the asset path in font on every bind, with no caching. If
            // the asset cannot be read, createFromAsset throws and the catch below logs it,
            // leaving the row's text and tick as they were.
            myView.txt_font_style.setTypeface(Typeface.createFromAsset(mContext.getAssets(),list.get(i).font));

            if (list.get(i).isSelected) {
                myView.iv_selected.setVisibility(View.VISIBLE);
            }
            else
            {
                myView.iv_selected.setVisibility(View.GONE);
            }
        }
        catch (Exception error)
        {
            Debug.PrintException(error);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyView extends RecyclerView.ViewHolder
    {
        public TextView txt_font_style;
        public ImageView iv_selected;

        public MyView(View ItemView) {
            super(ItemView);
            txt_font_style=ItemView.findViewById(R.id.txt_font_style);
            iv_selected=ItemView.findViewById(R.id.iv_selected);
        }
    }

    public void addAll(ArrayList<FontModel> font) {
        list.clear();
        list.addAll(font);
        notifyDataSetChanged();

    }
}
