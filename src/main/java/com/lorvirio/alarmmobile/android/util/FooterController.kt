/*
 * Contract for storing footer open state and the selected tabbed-footer tab for each fragment
 * class, keyed by the Class object passed in. The tab calls accept only AlarmCardFragment
 * subtypes.
 */
package com.lorvirio.alarmmobile.android.util

import com.lorvirio.alarmmobile.android.fragment.AlarmCardFragment
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment

interface FooterController {
    
    fun <T : AlarmFragment> getFooterOpen(cls : Class<T>) : Boolean
    
    fun <T : AlarmFragment> setFooterOpen(cls : Class<T>, isOpen : Boolean)
    
    fun <T : AlarmCardFragment> setSelectedTabbedFooterTab(
        cls : Class<T>,
        tab : Int
    )
    
    fun <T : AlarmCardFragment> getSelectedTabbedFooterTab(cls : Class<T>) : Int
    
    fun <T : AlarmCardFragment> removeSelectedTabbedFooterTab(cls : Class<T>)
}
