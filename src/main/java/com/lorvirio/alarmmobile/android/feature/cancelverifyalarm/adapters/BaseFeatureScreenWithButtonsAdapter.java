package com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.adapters;

import java.util.ArrayList;

/**
 * Supplies FeatureScreenWithButtonsView with its titles, glyph, instructions and buttons, and
 * receives the button clicks by position.
 */
public abstract class BaseFeatureScreenWithButtonsAdapter
{
   public static class Button
   {
      private final String mButtonText;

      public Button(String buttonText)
      {
         mButtonText = buttonText;
      }

      public String getButtonText()
      {
         return mButtonText;
      }
   }

   public abstract String getFirstTitle();

   /**
    * Null or empty hides the second title.
    */
   public abstract String getSecondTitle();

   public abstract int getImageGlyph();

   public abstract int getImageColor();

   public abstract String getInstructionsText();

   public abstract ArrayList<Button> getButtons();

   public abstract void buttonAtPositionClicked(int position);
}
