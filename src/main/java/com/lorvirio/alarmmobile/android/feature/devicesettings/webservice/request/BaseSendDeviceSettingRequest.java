/*
 * Builds a token-authenticated request that sends changed device settings to the server and parses
 * the reply into a SendDeviceSettingResponse. The constructor fills the post data: the list type,
 * an XML string made from each changed setting's own serialize() output, and the optional document
 * type, document id and photo XML. serializeRequest and serializeImages wrap the item fragments in
 * fixed root elements. doParseXml hands the reply to a fresh SendDeviceSettingParser, and
 * getAction names the server action.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.request;

import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables.SettingPresentable;
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.SettingsListRequestTypeEnum;
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.DocumentPhotoFile;
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.UploadDocumentSettingsPhotosRequestData;
import com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.parser.SendDeviceSettingParser;
import com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.response.SendDeviceSettingResponse;
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class BaseSendDeviceSettingRequest extends BaseTokenRequest<SendDeviceSettingResponse>
{
    public BaseSendDeviceSettingRequest(final int action,
                                        final SettingsListRequestTypeEnum settingsListRequestType,
                                        final ArrayList<SettingPresentable> changedSettings,
                                        // -1 / null leave the matching post data out
                                        final int documentType,
                                        final long documentId,
                                        final UploadDocumentSettingsPhotosRequestData photoData)
    {
        super(action);

        // settingsListRequestType must be non-null because toInt() is called on it directly.
        setIntPostData("SettingsListType", settingsListRequestType.toInt());

        // changedSettings may be null or empty; serializeRequest still produces a complete
        // document with an empty list element.
        setPostData("DeviceSettingXML", serializeRequest(changedSettings));

        if (documentType != -1)
        {
            setIntPostData("DocumentType", documentType);
        }
        if (documentId != -1)
        {
            setPostData("DocumentId", Long.toString(documentId));
        }
        if (photoData != null)
        {
            setPostData("PhotoItemsXML", serializeImages(photoData));
        }
    }
    
    private String serializeRequest(final ArrayList<SettingPresentable> changedSettings)
    {
        StringBuilder sb = new StringBuilder();
        
        sb.append("<?xml version=\"1.0\" encoding=\"utf-16\"?>");
        
        sb.append("<spdsrv2 xmlns:xsd=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">");
        // Null and empty lists both produce the self-closing "<bsl />", so the list element is
        // always present; with two settings the body is "<bsl>" + first fragment + second fragment
        // + "</bsl>".
        if (changedSettings != null && changedSettings.size() > 0)
        {
            sb.append("<bsl>");
            
            for (SettingPresentable curSetting : changedSettings)
            {
                // Each fragment comes from the setting itself and is appended unchanged, in list
                // order.
                sb.append(curSetting.serialize());
            }
            
            sb.append("</bsl>");
        }
        else
        {
            sb.append("<bsl />");
        }
        sb.append("</spdsrv2>");
               
        return sb.toString();
    }
    
    private String serializeImages(final UploadDocumentSettingsPhotosRequestData photoData)
    {
        StringBuilder sb = new StringBuilder();
        
        sb.append("<?xml version=\"1.0\" encoding=\"utf-16\"?>");
        
        sb.append("<udsprd xmlns:xsd=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">");

        // photoData's file list is read without a null check, so getDocumentPhotoFiles must return
        // a list.
        List<DocumentPhotoFile> docPhotoFiles = photoData.getDocumentPhotoFiles();
        // An empty photo list leaves out the dpfl element entirely, giving an empty udsprd root;
        // this differs from the settings XML, which always writes bsl.
        if (docPhotoFiles.size() > 0)
        {
            sb.append("<dpfl>");

            for (DocumentPhotoFile docPhotoFile : docPhotoFiles)
            {
                sb.append(docPhotoFile.serialize());
            }

            sb.append("</dpfl>");
        }

        sb.append("</udsprd>");
               
        return sb.toString();
    }

    @Override
    protected SendDeviceSettingResponse doParseXml(final XmlPullParser parser) throws XmlPullParserException, IOException
    {
        // A new parser is made for each reply, so no parse state carries over between responses.
        return new SendDeviceSettingParser().parse(parser);
    }

    @Override
    protected String getAction()
    {
        // This string is the server action name; it is separate from the int action passed to the
        // constructor.
        return "SetBaseDeviceSettingsList";
    }

}
