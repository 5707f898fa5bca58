/*
 * Reads the steps offered after an install, one PostInstallationStepWrapper per element. Each
 * step's type id and web view id are mapped to enums, and its image location, text and title are
 * kept as strings. The list's name is given at construction, and each item's element name is that
 * name plus i.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.PostInstallationStepTypeEnum;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.postinstallationsteps.PostInstallationStepWrapper;
import com.lorvirio.alarmmobile.android.businessobject.WebViewItemEnum;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The steps offered after a camera is installed: <pis><pisi t="0" wvi="12" il="..." tx="..." ti="..."/></pis>,
 * t being the step type and wvi the web view shown by web view steps.
 */
public class PostInstallationStepsListParser extends ArrayListParser<PostInstallationStepWrapper> {
    private final String mListName;

    public PostInstallationStepsListParser(String listName) {
        mListName = listName;
    }

    @Override
    protected String getListElementName() {
        // For listName pis the items are pisi elements, as in the example above.
        return mListName + "i";
    }

    @Override
    protected PostInstallationStepWrapper doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException {
        PostInstallationStepWrapper step = new PostInstallationStepWrapper();
        // -1 is the default argument for both ids; fromPostInstallationStepId and fromInt decide
        // what an unknown id becomes.
        step.setPostInstallationStepType(PostInstallationStepTypeEnum.fromPostInstallationStepId(getInteger(parser, "t", -1)));
        step.setWebViewItem(WebViewItemEnum.fromInt(getInteger(parser, "wvi", -1)));
        step.setImageLocation(getString(parser, "il", ""));
        step.setText(getString(parser, "tx", ""));
        step.setTitle(getString(parser, "ti", ""));
        return step;
    }
}
