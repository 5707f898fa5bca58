/*
 * Section header that inflates a title with two text buttons. update sets the title and, when
 * asked, shows both buttons and wires them: the "all" button sends true and the "none" button
 * sends false to every listener, in list order. update also replaces the header's layout params
 * with LinearLayout params.
 */
package com.lorvirio.alarmmobile.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.MasterButtonClickListener
import com.lorvirio.alarmmobile.android.util.ScreenUtils

/**
 * Header view with optional two master buttons.
 */
class HeaderViewWithMasterButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(context, attrs, defStyleAttr)
{
    private lateinit var headerTitle: TextView
    private lateinit var headerAll: TextView
    private lateinit var headerNone: TextView

    init
    {
        // Runs at construction, so the lateinit views are assigned before update can read them.
        init(context)
    }

    private fun init(context: Context)
    {
        val root = inflate(context, R.layout.header_view_with_two_master_buttons_layout, this)

        headerTitle = root.findViewById(R.id.header_title)
        headerAll = root.findViewById(R.id.text_all)
        headerNone = root.findViewById(R.id.text_none)
    }

    fun update(name: String, shouldShowTwoButtons: Boolean, listOfClickListeners: ArrayList<MasterButtonClickListener>)
    {
        headerTitle.text = name

        // When this is false, visibility and listeners are left untouched, so the inflated
        // layout's defaults apply. A header reused after an earlier true call keeps its visible,
        // wired buttons.
        if (shouldShowTwoButtons)
        {
            headerAll.visibility = View.VISIBLE
            headerNone.visibility = View.VISIBLE

            headerAll.setOnClickListener {
                // The lambda reads the list when the button is clicked, not when update runs, so
                // listeners added to that list afterward are also called.
                for (clickListener in listOfClickListeners)
                {
                    clickListener.itemClickedListener(true)
                }
            }


            headerNone.setOnClickListener {
                for (clickListener in listOfClickListeners)
                {
                    clickListener.itemClickedListener(false)
                }
            }
        }
        setLayoutParameters()
    }

    private fun setLayoutParameters()
    {
        // Margins of 8dp at the start and 6dp at top and bottom are converted to pixels by
        // ScreenUtils.
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        params.marginStart = ScreenUtils.dpToPixels(8f)
        params.bottomMargin = ScreenUtils.dpToPixels(6f)
        params.topMargin = ScreenUtils.dpToPixels(6f)
        layoutParams = params
    }
}
