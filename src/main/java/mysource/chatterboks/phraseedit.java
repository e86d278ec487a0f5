/*
 * Lets the user add a quick phrase to, or delete one by row number from, an XML file of item
 * elements, and opens other screens for browsing deletions and for a reset. The add and delete
 * handlers each rebuild the file path from the "contextfromsettings" preference and the app's
 * language string, parse the whole file into a DOM, change one item element, write the whole
 * document back over the same file, and then close the screen. An interstitial ad is created and
 * loaded in onCreate, shown from the ready callback, and released in onDestroy through the shared
 * interstitial field.
 */
package mysource.chatterboks;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.smaato.soma.interstitial.Interstitial;
import com.smaato.soma.interstitial.InterstitialAdListener;

import java.io.File;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Screen for adding and deleting quick phrases in an XML file, which sits in the folder stored
 * under the "contextfromsettings" preference. An interstitial ad is also created here and shown
 * once it is ready; its other listener callbacks do nothing.
 */
public class phraseedit extends AppCompatActivity implements
        InterstitialAdListener {
    
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.phraseedit);
           
        // The ad loads asynchronously; nothing is shown here, and onReadyToShow displays it
        // whenever loading completes, possibly while the user is already typing.
        interstitial = new Interstitial(this);
        interstitial.setInterstitialAdListener(this);
        // ad account ids
        interstitial.getAdSettings().setPublisherId(0L);
        interstitial.getAdSettings().setAdspaceId(0L);
        interstitial.asyncLoadNewBanner();
        
        // Capture phrases button clicks
        Button phrasesBtn = findViewById(R.id.deletephrase);
        // This button opens a separate deletePhraseActivity screen; the actual delete-by-row on
        // this screen is wired to realdeletebutton further down.
        phrasesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myIntent = new Intent(view.getContext(),
                        deletePhraseActivity.class);
                startActivityForResult(myIntent, 0);
            }
        });

        

        // Capture reset button click
        Button resetBtn = findViewById(R.id.resetphrases);
        resetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
           
                    AlertDialog.Builder builder = new AlertDialog.Builder(phraseedit.this);

                    // Only the "Yes" button starts phrasecopy2sd; "No" has a null listener, so the
                    // dialog simply closes and nothing changes.
                    builder
                            .setTitle("Reset of QuickPhrases")
                            .setMessage("Are you sure you want to reset all QuickPhrases to the default state?")
                            .setPositiveButton("Yes",new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                // The outer view parameter is declared final so this inner listener can use it as
                // the context for the Intent.
                Intent myIntent = new Intent(view.getContext(),
                        phrasecopy2sd.class);
                startActivityForResult(myIntent, 0);
                               
                                                          
                                }
                            })
                            .setNegativeButton("No", null).show();
                    }
            
        });

    	
    	
    	Button addphraseBtn = findViewById(R.id.addphrasebutton);
     	addphraseBtn.setOnClickListener(new View.OnClickListener() {
     	@SuppressLint("NewApi")

		@Override
     	 public void onClick(View v) {
    	
    	  EditText et = findViewById(R.id.newphrasetext);
                    String str = et.getText().toString();
                    // At least four characters are required, so "abc" is rejected with a toast and
                    // the method returns before any file access, while "abcd" passes.
                    if (str != null && !str.equals("") && str.length() > 3) {
                        // It is reported added below, once saved.
                    } else {
                        Toast toast = Toast
                                .makeText(
                                        getBaseContext(),
                                        "Field can not be empty and needs to have more than 3 characters!",
                                        Toast.LENGTH_LONG);
                        toast.show();
                        return;
                    }
				try {
					
                    
					String path;
					SharedPreferences prefs = PreferenceManager
							.getDefaultSharedPreferences(getApplicationContext());
					
					// With no stored folder the default "" makes the path "/romeophrases.xml" at
					// the filesystem root.
					String contextfromsettings = prefs.getString("contextfromsettings", "");
					
					// The app's lang resource decides which file is edited: "de" selects
					// romeophrases-de.xml and any other value selects romeophrases.xml, so each
					// language keeps its own phrase list.
					if("de".equals(getString(R.string.lang))) {
						path =  contextfromsettings + "/romeophrases-de.xml";
					} else {
						path =  contextfromsettings + "/romeophrases.xml";
					}
			        
					
					
			        File file = new File(path);

			        DocumentBuilderFactory docFactory = DocumentBuilderFactory
							.newInstance();
					DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
				
					// A missing or malformed file throws here and control jumps to the catch
					// block, skipping the write and the success toast.
					Document doc = docBuilder.parse(file);
			
					// Only the first "phrases" element receives the new item; firstItem is the
					// first "item" anywhere in the document, or null when the list is empty.
					Node root = doc.getElementsByTagName("phrases").item(0);
                    Node firstItem = doc.getElementsByTagName("item").item(0);
                    
                    Element item = doc.createElement("item");
                    item.setAttribute("name", str);
                    // Placing the new item before the current first item makes it row 1 and shifts
                    // every existing phrase down one row; with firstItem null, DOM insertBefore
                    // appends, so an empty list gets the phrase as its only item.
                    root.insertBefore(item, firstItem);
                    

                    TransformerFactory transformerFactory = TransformerFactory
                            .newInstance();
                    Transformer transformer = transformerFactory.newTransformer();
                    // The whole document is serialized again, with indentation, over the same
                    // file, replacing its previous contents.
                    transformer.setOutputProperty(OutputKeys.INDENT, "yes");
                    StreamResult result = new StreamResult(file);
                    DOMSource source = new DOMSource(doc);
                    transformer.transform(source, result);
                    Toast toast = Toast.makeText(getBaseContext(),
                            (str + " has been added to Quick Phrases"),
                            Toast.LENGTH_LONG);
                    toast.show();
                    
                } catch (Exception e)
                {
                    // Failures are only logged, so the user sees no message in that case.
                    e.printStackTrace();
                    
                } 
				 
				// The screen closes after every attempt that passed validation, whether the save
				// worked or not.
				finish();
     	 }});    
        	
     	Button deletephraseBtn = findViewById(R.id.realdeletebutton);
     	deletephraseBtn.setOnClickListener(new View.OnClickListener() {
     	 @SuppressLint("NewApi")
    
		@Override
     	 public void onClick(View v) {
    	
    	  EditText et2 = findViewById(R.id.deletenumber);
          String str2 = et2.getText().toString();
          int myNum;
          // Only one- or two-character entries are accepted, so row numbers up to 99 can be typed;
          // "100" is rejected with the error toast.
          if (str2 != null && !str2.equals("") && str2.length() < 3) {
        	   myNum = Integer.parseInt(str2);			        
                 }
                 else {
                	 Toast toast2 = Toast.makeText(getBaseContext(), ("Error! Please enter the row number of the quick phrase you would like to delete!"), Toast.LENGTH_LONG);
                     toast2.show();
                     return;
                 }
          
          
          
          try {
          String path;
          
        
          SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(getApplicationContext());
			
          String contextfromsettings = prefs.getString("contextfromsettings", "");
  		
  		if("de".equals(getString(R.string.lang))) {
  			path =  contextfromsettings + "/romeophrases-de.xml";
  		} else {
  			path =  contextfromsettings + "/romeophrases.xml";
  		}
          
          
          File file = new File(path);

          DocumentBuilderFactory docFactory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
		
			Document doc = docBuilder.parse(file);
          
      
          // row numbers start at 1, item indices at 0
          
          int itemrow = myNum - 1;
          
          // Rows are counted over all item elements in document order, so entering 3 gives index 2
          // and picks the third item.
          Node itemNode = doc.getElementsByTagName("item").item(itemrow);
          
         
          
          // An entry of 0, or a row beyond the last item, makes item() return null, so this call
          // throws and the catch block takes over without writing the file or showing the success
          // toast.
          itemNode.getParentNode().removeChild(itemNode);

          TransformerFactory transformerFactory = TransformerFactory
                  .newInstance();
          Transformer transformer = transformerFactory.newTransformer();
          transformer.setOutputProperty(OutputKeys.INDENT, "yes");
          StreamResult result = new StreamResult(file);
          DOMSource source = new DOMSource(doc);
          // The document without the removed item is rewritten over the same file, so later rows
          // move up by one.
          transformer.transform(source, result);
          Toast toast = Toast.makeText(getBaseContext(), (("Quick phrase " + str2) + " has been deleted!"), Toast.LENGTH_LONG);
          toast.show();
          
      } catch (Exception e)
      {
          e.printStackTrace();
      }
				 
     	 // As with adding, the screen closes whether or not the deletion succeeded.
     	 finish();
     	 
     	 }});
    }
    
    /**
     * Shared by onCreate, which creates and loads it, the ready callback, which shows it, and
     * onDestroy, which releases it.
     */
    Interstitial interstitial;
	
    @Override
    public void onReadyToShow() {
        // The ad is shown as soon as it is ready, with no further condition checked.
        interstitial.show();
    }

    @Override
    public void onFailedToLoadAd() {
        // No Fill Interstitial Ad
    }

    @Override
    public void onWillOpenLandingPage() {
	
    }

    @Override
    public void onWillShow() {
	
    }

    @Override
    public void onWillClose() {
	
    }

   

    @Override
    protected void onDestroy() {
	// Ad resources are released before the activity's own teardown.
	interstitial.destroy();
	super.onDestroy();
    }

    
}
