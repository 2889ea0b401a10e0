/*
 * Event handlers for a license-agreement wizard frame. The initialize hook hides the view-in-X
 * button and enables Next only once the LAPAccept or LAPDecline variable is true. The back, next
 * and cancel handlers hand navigation to the Swing wizard UI. The view-in-X handler shows
 * diagnostic messages about the frame's first panel and the current locale.
 */
package com.ibm.lex.lap.is11;

import com.installshield.database.designtime.ISControlDef;
import com.installshield.event.ui.ISControlContext;
import com.installshield.event.ui.ISDialogFrameContext;
import com.installshield.ui.controls.ISButton;
import com.installshield.ui.controls.ISFlowLabel;
import com.installshield.ui.controls.ISFrame;
import com.installshield.ui.controls.ISPanel;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.swing.SwingWizardUI;

import java.util.Locale;

public class FrameLAPFrame {

  private static final String TEXT_ORIG_LANGUAGE="$L(com.ibm.lex.lap.res.LapResource,language.toggle)";
  private static final String TEXT_ENGLISH="English";
  private static final String DEFAULT_LANGUAGE="en";
  /**
   * On view in X for LEX LA UI
   * @param fr
   */
  public void buttonClickedViewInX(ISControlContext fr)
  {
    // The cast sits outside the try block, so a wizard UI that is not a SwingWizardUI throws
    // ClassCastException to the caller rather than being shown as a message.
    SwingWizardUI ui = (SwingWizardUI)fr.getWizardUI();
    ISPanel[] panels=ui.getCurrentFrame().getPanels();
      try
      {
        // Only the first panel of the current frame is inspected; a frame with no panels throws
        // inside the try and is reported as an "error-" message.
        ui.displayUserMessage("title", "Panelname="+panels[0].getName(), 1);
        ISControlDef[] controls=panels[0].getPanelDefinition().getControls();
        for(int i=0; i< controls.length; i++)
        {
          // Each control definition's text is replaced by "Reset Text " plus its index; for
          // example, the third control becomes "Reset Text 2".
          controls[i].setText("Reset Text "+i);
        }
        ISFlowLabel name=panels[0].getFlowLabelControl("LAPHeading");
        ui.displayUserMessage("title", "isc.text="+name.getText(), 1);
        name.refreshExtendedProperties();
        Locale loc=Locale.getDefault();
        ui.displayUserMessage("title", "Locale.getCurrent()="+loc, 1);
        String language=System.getProperty("user.language");
        ui.displayUserMessage("title", "System.getProperty(user.language)="+language, 1);
      }
      catch(Exception e)
      {
        ui.displayUserMessage("title", "error-"+e.getMessage(), 1);
      }
  }

  public void initializeUILAPFrame(ISDialogFrameContext frame)
  {
    ISFrame isframe=frame.getISFrame();
    ISButton job=isframe.getButton("LAPViewInX");
    Locale loc=Locale.getDefault();
    if(loc.getLanguage()==DEFAULT_LANGUAGE)
      job.setVisible(false);
    else
      job.setVisible(false);
    ISButton next=isframe.getButton("next");
    try {
      if(next!=null)
      {
      // Next is enabled only when either variable equals "true" in any letter case, so the user
      // cannot advance until accept or decline has been recorded.
      if(frame.getServices().getISDatabase().getVariableValue("LAPAccept").equalsIgnoreCase("true") ||
          frame.getServices().getISDatabase().getVariableValue("LAPDecline").equalsIgnoreCase("true") )
        next.setEnabled(true);
      else
        next.setEnabled(false);
      }
    } catch (ServiceException e) {
      // A failed variable lookup is only logged, and the Next button keeps whatever enabled state
      // it already had.
      frame.logEvent(this, "err", "Exception in initializeUILAPFrame-"+e.getMessage());
    }
    ISButton back=isframe.getButton("back");
    // Back and Cancel are always enabled when the frame has them; missing buttons are skipped by
    // the null checks.
    if(back!=null)
      back.setEnabled(true);
    ISButton cancel=isframe.getButton("cancel");
    if(cancel!=null)
      cancel.setEnabled(true);
  }

  
  /**
   * On back for LEX LA UI
   * @param fr
   */
  public void buttonClickedback(ISControlContext fr)
  {
    SwingWizardUI ui = (SwingWizardUI)fr.getWizardUI();
    // Each navigation handler delegates to the wizard UI, which moves to the previous, next or
    // cancel step.
    ui.doPrevious();
  }

/**
 * On next for LEX LA UI
 * @param fr
 */
public void buttonClickednext(ISControlContext fr)
{
  SwingWizardUI ui = (SwingWizardUI)fr.getWizardUI();
  ui.doNext();
}

/**
 * On cancel for LEX LA UI
 * @param fr
 */
public void buttonClickedcancel(ISControlContext fr)
{
  SwingWizardUI ui = (SwingWizardUI)fr.getWizardUI();
  ui.doCancel();
}

}
