/*
 * Draws the tab strip of a RecyclerTabLayout that is tied to a ViewPager. The tab count and titles
 * come from the pager's ViewPager_Forum adapter. Each bind styles the tab according to whether it
 * is the indicator position and sizes it to a third of the screen minus 44dp. Tapping a tab moves
 * the ViewPager to that page, and the RecyclerTabLayout base adapter tracks the selected position.
 */
package garvidor.companyapp.training.Base_Partion.Training.Adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nshmura.recyclertablayout.RecyclerTabLayout;

import garvidor.companyapp.training.Base_Partion.Forum.Adapter.ViewPager_Forum;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;

public class Adapter_Train_tab extends RecyclerTabLayout.Adapter<Adapter_Train_tab.ViewHolder> {


    public Context context;
    public ViewPager_Forum mAdapater;

    /**
     * The pager must already have a ViewPager_Forum adapter when this runs. Another adapter type
     * fails the cast, and a missing adapter leaves mAdapater null.
     */
    public Adapter_Train_tab(Context context, ViewPager viewPager) {
        super(viewPager);
        this.context = context;
        mAdapater = (ViewPager_Forum) viewPager.getAdapter();
    }

    @Override
    public int getItemCount() {
        // The tab count always matches the number of pager pages.
        return mAdapater.getCount();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from( parent.getContext() )
                .inflate( R.layout.item_tablayout_forum, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.BindData(position);
        // applyDimension scales 44dp by the display density. At density 3.0 this gives 132 px, and
        // with a screen size of 1080 each tab becomes (1080 - 132) / 3 = 316 px wide.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, context.getResources().getDisplayMetrics());

        int sizeScreen = Global.getSizeScreen(context) - px;
        ViewGroup.LayoutParams params = holder.cl_item.getLayoutParams();
        params.width = sizeScreen /3;

        holder.cl_item.setLayoutParams(params);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        public TextView title;
        @BindView(R.id.view_comment)
        public View view_comment;

        @BindView(R.id.cl_item)
        public ConstraintLayout cl_item;

        public ViewHolder(View itemView) {
            super( itemView );
            ButterKnife.bind(this, itemView);
        }
        /**
         * Sets the title from the pager's page title, applies the selected or unselected style,
         * and sets the click listener again on every bind.
         */
        public void BindData(int position) {

            title.setText( mAdapater.getPageTitle( position ) );
            // The selected tab gets the primary colour, a clear background and a shown view_comment.
            // Other tabs get grey text, a white background and a hidden view_comment.
            if (getAdapterPosition() == getCurrentIndicatorPosition()) {


                title.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                cl_item.setBackgroundColor(context.getResources().getColor(R.color.color_transparent));
                view_comment.setVisibility(View.VISIBLE);
            }


            else {
                title.setTextColor(context.getResources().getColor(R.color.gray_aaaaaa));
                cl_item.setBackgroundColor(context.getResources().getColor(R.color.white));
                view_comment.setVisibility(View.GONE);


            }

            // The position is read when the tab is clicked, not when it is bound, so the tab moves
            // the pager to its current adapter position.
            itemView.setOnClickListener(v -> getViewPager().setCurrentItem(getAdapterPosition()));


        }
    }

}
