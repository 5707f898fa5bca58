/*
 * Open RecyclerView view holder base that debug feature row holders extend.
 */
package com.lorvirio.alarmmobile.android.debug

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class BaseDebugFeatureItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
