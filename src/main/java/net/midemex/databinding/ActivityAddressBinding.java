/*
 * Gives typed access to the views of the R.layout.activity_address layout, under a LinearLayout
 * root: a toolbar, a card, a frame and a search view, tabs with a view pager, and an address list
 * with a progress bar and a status text. Both inflate paths end in bind. bind looks up all ten
 * child views by id and builds the instance only when every one is found; a missing view stops the
 * process with an exception that names it. Fields are final and set once, so a binding reflects
 * the tree it was bound to.
 */
package net.midemex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

import net.midemex.R;

public final class ActivityAddressBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the root to LinearLayout, so the layout needs one at its
     * top.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CardView cardSearchGoogle;

    @NonNull
    public final FrameLayout frameSearch;

    @NonNull
    public final LinearLayout listLayoutAdd;

    @NonNull
    public final ProgressBar progressBarAdd;

    @NonNull
    public final RecyclerView recyclerViewAddress;

    @NonNull
    public final SearchView searchView;

    @NonNull
    public final TabLayout tabsMain;

    @NonNull
    public final TextView textStatusAdd;

    @NonNull
    public final MaterialToolbar toolbarAddress;

    @NonNull
    public final ViewPager viewpagerMain;

    /**
     * Private and called only from bind, after all ten lookups succeeded. The references are
     * stored without further checks.
     */
    private ActivityAddressBinding(
        @NonNull LinearLayout rootView,
        @NonNull CardView cardSearchGoogle,
        @NonNull FrameLayout frameSearch,
        @NonNull LinearLayout listLayoutAdd,
        @NonNull ProgressBar progressBarAdd,
        @NonNull RecyclerView recyclerViewAddress,
        @NonNull SearchView searchView,
        @NonNull TabLayout tabsMain,
        @NonNull TextView textStatusAdd,
        @NonNull MaterialToolbar toolbarAddress,
        @NonNull ViewPager viewpagerMain
    ) {
        this.rootView = rootView;
        this.cardSearchGoogle = cardSearchGoogle;
        this.frameSearch = frameSearch;
        this.listLayoutAdd = listLayoutAdd;
        this.progressBarAdd = progressBarAdd;
        this.recyclerViewAddress = recyclerViewAddress;
        this.searchView = searchView;
        this.tabsMain = tabsMain;
        this.textStatusAdd = textStatusAdd;
        this.toolbarAddress = toolbarAddress;
        this.viewpagerMain = viewpagerMain;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Equivalent to inflate(inflater, null, false). The root is neither attached nor given
     * parent-based layout params.
     */
    @NonNull
    public static ActivityAddressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false so the returned view is the layout root, then attaches it
     * by hand if asked. The parent still shapes the root's layout params. attachToParent true
     * needs a non-null parent, since addView is called on it.
     */
    @NonNull
    public static ActivityAddressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_address, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Searches below rootView for each view in the order the fields are declared, from
     * cardSearchGoogle to viewpagerMain. The first absent view ends the search and is the only one
     * reported.
     */
    @NonNull
    public static ActivityAddressBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        // Every step assigns id before its lookup. A break out of this block therefore leaves id
        // naming the view that was not found.
        missingId: {
            id = R.id.cardSearchGoogle;
            CardView cardSearchGoogle = ViewBindings.findChildViewById(rootView, id);
            if (cardSearchGoogle == null) {
                break missingId;
            }

            id = R.id.frameSearch;
            FrameLayout frameSearch = ViewBindings.findChildViewById(rootView, id);
            if (frameSearch == null) {
                break missingId;
            }

            id = R.id.list_layout_add;
            LinearLayout listLayoutAdd = ViewBindings.findChildViewById(rootView, id);
            if (listLayoutAdd == null) {
                break missingId;
            }

            id = R.id.progress_bar_add;
            ProgressBar progressBarAdd = ViewBindings.findChildViewById(rootView, id);
            if (progressBarAdd == null) {
                break missingId;
            }

            id = R.id.recyclerViewAddress;
            RecyclerView recyclerViewAddress = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewAddress == null) {
                break missingId;
            }

            id = R.id.searchView;
            SearchView searchView = ViewBindings.findChildViewById(rootView, id);
            if (searchView == null) {
                break missingId;
            }

            id = R.id.tabs_main;
            TabLayout tabsMain = ViewBindings.findChildViewById(rootView, id);
            if (tabsMain == null) {
                break missingId;
            }

            id = R.id.textStatusAdd;
            TextView textStatusAdd = ViewBindings.findChildViewById(rootView, id);
            if (textStatusAdd == null) {
                break missingId;
            }

            id = R.id.toolbarAddress;
            MaterialToolbar toolbarAddress = ViewBindings.findChildViewById(rootView, id);
            if (toolbarAddress == null) {
                break missingId;
            }

            id = R.id.viewpager_main;
            ViewPager viewpagerMain = ViewBindings.findChildViewById(rootView, id);
            if (viewpagerMain == null) {
                break missingId;
            }

            // All ten views were found. The root must still be a LinearLayout, or this cast throws
            // ClassCastException.
            return new ActivityAddressBinding((LinearLayout) rootView, cardSearchGoogle,
                    frameSearch, listLayoutAdd, progressBarAdd, recyclerViewAddress, searchView,
                    tabsMain, textStatusAdd, toolbarAddress, viewpagerMain);
        }
        // Runs only after a break. getResourceName gives the id's name, in the form
        // package:type/entry, so the exception message points to the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
