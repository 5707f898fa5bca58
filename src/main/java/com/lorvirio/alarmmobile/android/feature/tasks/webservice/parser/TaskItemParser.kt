/*
 * Builds one TaskItem purely from the attributes of the current element, each with a fallback when
 * absent.
 */
package com.lorvirio.alarmmobile.android.feature.tasks.webservice.parser

import com.lorvirio.alarmmobile.android.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.android.feature.tasks.businessobject.FeatureEnum
import com.lorvirio.alarmmobile.android.feature.tasks.businessobject.TaskItem
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser

import org.xmlpull.v1.XmlPullParser

class TaskItemParser : BaseParser<TaskItem>() {

    override fun doParse(parser: XmlPullParser?): TaskItem {

        val taskItem = TaskItem()

        parseAttributes(taskItem, parser)

        return taskItem
    }

    protected fun parseAttributes(taskItem: TaskItem, parser: XmlPullParser?) {

        // With a null parser the item keeps whatever defaults TaskItem's constructor gives it.
        if (parser != null) {
            // Missing flags read as false, missing texts as empty strings.
            taskItem.isHighPriority = getBoolean(parser, "ihp", false)
            taskItem.isCompleted = getBoolean(parser, "ic", false)
            taskItem.buttonLabel = getString(parser, "bl", "")
            taskItem.messageHeader = getString(parser, "mh", "")
            taskItem.messageDescription = getString(parser, "md", "")
            // Absent "f" and "wv" fall back to the UNKNOWN and NOT_SET values before conversion
            // through each enum's fromInt.
            taskItem.feature = FeatureEnum.fromInt(getInteger(parser, "f", FeatureEnum.UNKNOWN.value).toInt())
            taskItem.webView = WebViewItemEnum.fromInt( (getInteger(parser, "wv", WebViewItemEnum.NOT_SET.value)).toInt())
        }
    }
}
