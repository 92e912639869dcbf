/*
 * Builds the tab strip for a ViewPager through RecyclerTabLayout, taking the tab count and titles
 * from the pager's adapter. The constructor casts that adapter to ViewPager_Forum, so the pager
 * must already have one of that type. Tab width comes from a copy of Splash.CONFIGS taken at
 * construction. The highlighted tab follows the layout's current indicator position, and a tap on
 * a tab moves the pager to that tab.
 */
package garvidor.companyapp.training.Base_Partion.Search.adapter;

import android.content.Context;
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

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.Base_Partion.Forum.Adapter.ViewPager_Forum;
import garvidor.companyapp.training.Base_Partion.Splash.Model.Obj_Configs;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.R;

public class Adapter_SearchTab extends RecyclerTabLayout.Adapter<Adapter_SearchTab.ViewHolder> {

    public Context context;
    public ViewPager_Forum mAdapater;
    public List<Obj_Configs> configs;
    /**
     * Starts true and is cleared by the first bind that finds the matching config; nothing sets it
     * back, just as the config copy never changes.
     */
    public boolean shop_active =true;

    public Adapter_SearchTab(Context context, ViewPager viewPager) {
        super(viewPager);
        this.context = context;
        // Needs the pager's adapter to be set beforehand; a null adapter breaks getItemCount, and
        // an adapter of another type fails this cast.
        mAdapater = (ViewPager_Forum) getViewPager().getAdapter();

        configs = new ArrayList<>();
        // Copied once, so changes made later to Splash.CONFIGS do not reach this adapter.
        configs.addAll(Splash.CONFIGS);

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.item_tablayout_forum, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        viewHolder.BindData(i);
    }

    @Override
    public int getItemCount() {
        return mAdapater.getCount();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.tv_title)
        public TextView title;

        @BindView(R.id.cl_item)
        public ConstraintLayout cl_item;

        @BindView(R.id.view_comment)
        public View view_comment;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void BindData(final int position) {

            // A config with type 11 and status 0 makes each tab a third of the screen width; with
            // widthPixels 1080 that gives 360 px, against 270 px otherwise.
            for (int i = 0; i < configs.size(); i++) {
                if (configs.get(i).getType() == 11 && configs.get(i).getStatus() == 0) {
                    itemView.setLayoutParams(new ViewGroup.LayoutParams(context.getResources().getDisplayMetrics().widthPixels / 3, ViewGroup.LayoutParams.MATCH_PARENT));
                    shop_active = false;
                    break;
                }

            }
            // Quarter width is used whenever no matching config has been found.
            if (shop_active) {
                itemView.setLayoutParams(new ViewGroup.LayoutParams(context.getResources().getDisplayMetrics().widthPixels / 4, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            title.setText(mAdapater.getPageTitle(position));
            // Every branch sets the text color, the background and the visibility of view_comment,
            // so a recycled holder never keeps the look of its previous tab.
            if (getAdapterPosition() == getCurrentIndicatorPosition()){
                title.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                cl_item.setBackgroundColor(context.getResources().getColor(R.color.color_transparent));
                view_comment.setVisibility(View.VISIBLE);
            }else {
                title.setTextColor(context.getResources().getColor(R.color.gray_aaaaaa));
                cl_item.setBackgroundColor(context.getResources().getColor(R.color.white));
                view_comment.setVisibility(View.GONE);
            }


            // Reads getAdapterPosition when the click happens, not the position from bind time.
            itemView.setOnClickListener(view -> getViewPager().setCurrentItem(getAdapterPosition()));
        }
    }
}
