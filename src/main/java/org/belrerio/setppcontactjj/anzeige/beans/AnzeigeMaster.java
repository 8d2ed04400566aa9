/*
 * Keeps one shared instance, reached through getInstance, that holds the application properties,
 * the verified license, the current language bundle and per-match data such as win types, round
 * times and the athlete, club and nation objects of both sides. Each constructor registers itself
 * as that instance first and then runs a fixed chain: get the properties, build the license
 * parameters, build the license manager, verify the license, then apply the language. The init
 * methods read each other's results through getInstance, so they rely on that registration having
 * happened. The resource bundle is static and starts as English; setLangueage swaps it and updates
 * the option-pane button texts.
 */
package org.belrerio.setppcontactjj.anzeige.beans;

import de.schlichtherle.license.CipherParam;
import de.schlichtherle.license.KeyStoreParam;
import de.schlichtherle.license.LicenseContent;
import de.schlichtherle.license.LicenseManager;
import de.schlichtherle.license.LicenseParam;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.TreeMap;
import java.util.prefs.Preferences;

import javax.swing.UIManager;

import org.belrerio.setppcontactjj.anzeige.matchtime.MatchtimeHelper;
import org.belrerio.setppcontactjj.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setppcontactjj.anzeige.ressource.AnzeigeResource;
import org.belrerio.setppcontactjj.anzeige.utils.LicenseHelper;
import org.belrerio.setppcontactjj.anzeige.utils.Passwort;

public class AnzeigeMaster 
{
	
    /**
     * Set by each constructor, so it refers to the most recently built instance; getInstance
     * returns null until one has been constructed.
     */
    private static AnzeigeMaster  anzmaster;
    private Properties anzeigeprops = new Properties();
    
	//licenceContent
	private LicenseParam licenceParam;
	private LicenseManager licenseManager;
	private LicenseContent licenseContent;

	//Subject
	public final static String SUBJECT = "SET POINT PANEL CONTACTJJ";

	//Resource Bundle
	private static ResourceBundle resourceBundle  = ResourceBundle.getBundle("languages.english_ppbjj");
	private String langueage = "";

	/**
	 * Keyed by win type id; the TreeMap keeps ids in ascending order, which is the order in which
	 * getWintypeID and getWintypeText count positions.
	 */
	private TreeMap<Integer,String> wintypes = new TreeMap<Integer, String>();
	private int lastwintypeselected = -1;

	/**
	 * Maps a round number to the value stored by setMatchtimeRound; getMatchtime adds all of these
	 * values together.
	 */
	private HashMap<Integer,Integer> matchtime = new HashMap<Integer,Integer>();

	private Object ath1;
	private Object ath2;
	private Object club1;
	private Object club2;
	private Object nat1;
	private Object nat2;
	private Object cat;
	
	/**
	 * Fallback license passed to the embedded constructor; getLicenseContent returns it whenever
	 * licenseContent is null.
	 */
	private LicenseContent templicensecontent;
	
	private boolean isembedded = false;

	
    /**
     * Standalone start: reads props/set.properties from disk, then runs the same license and
     * language chain as the embedded constructor.
     */
    public AnzeigeMaster(boolean isembedded)
    {
        // Must come first, because initLicenseManager and initLicenseContent read their inputs
        // through getInstance().
        anzmaster = this;
        this.isembedded = isembedded;
        anzmaster.loadProps();
        anzmaster.initLicenseParam();
        anzmaster.initLicenseManager();
        anzmaster.initLicenseContent();
        anzmaster.checkLicense();
        anzmaster.initLanguage();
    }

    /**
     * Embedded start: uses the given properties instead of the file, forces isembedded to true and
     * keeps a fallback license for when verification yields none.
     */
    public AnzeigeMaster(Properties anzeigeprops, LicenseContent templicensecontent)
    {
        anzmaster = this;
        this.isembedded = true;
        this.templicensecontent = templicensecontent;
        anzmaster.setAnzeigeprops(anzeigeprops);
        anzmaster.initLicenseParam();
        anzmaster.initLicenseManager();
        anzmaster.initLicenseContent();
        anzmaster.checkLicense();
        anzmaster.initLanguage();
    }

    public static AnzeigeMaster getInstance()
    {
        return anzmaster;
    }
    
    public LicenseContent getTemplicensecontent()
    {
    	return templicensecontent;
    }

    public void setTemplicensecontent(LicenseContent templicensecontent)
    {
    	this.templicensecontent = templicensecontent;
    }

    public Properties getAnzeigeprops()
    {
        return anzeigeprops;
    }
    

    public void initLanguage()
    {
        setLangueage(AnzeigePropertiesHelper.getLanguage());
    }

    public void setAnzeigeprops(Properties anzeigeprops)
    {
        this.anzeigeprops = anzeigeprops;
    }

    public void loadProps()
    {
        // The path is relative to the working directory; any failure, such as a missing file, is
        // printed and AnzeigePropertiesHelper.setDefaults is called instead.
        try (FileInputStream fis = new FileInputStream("props/set.properties"))
        {
            anzeigeprops.load(fis);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            AnzeigePropertiesHelper.setDefaults();
        }
    }

    public void saveProps()
    {
        // Overwrites the whole file with the current properties; a failure is only printed, so
        // callers get no signal that nothing was saved.
        try (FileOutputStream fos = new FileOutputStream("props/set.properties"))
        {
            anzeigeprops.store(fos, "set main properties");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    
    
   
    private void initLicenseParam()
    {
    	// The anonymous LicenseParam bundles what the license manager needs: the public key store
    	// with its alias and password, the cipher key password, the subject and a preferences
    	// node.
    	licenceParam = new LicenseParam() {
		    KeyStoreParam keyStoreParam = new KeyStoreParam() {
		        public InputStream getStream() throws IOException {
		        	String resourceName = "/keystore/publicSETCerts.store";
		            // Read from the classpath; a missing resource becomes a FileNotFoundException
		            // instead of a null stream being returned.
		            InputStream in = getClass().getResourceAsStream(resourceName);
		            if (in == null) {
		                throw new FileNotFoundException(resourceName);
		            }
		            return in;
		        }

		        public String getAlias() {
		            return Passwort.deobfuscate("1y1k9zhv0ozf2u4r9pdr5wd86p8t0cyu0kh83l45");
		        }

		        public String getStorePwd() {
		            return Passwort.deobfuscate("1yr84hzj1iir4arf6qs68llv4md8");
		        }

		        public String getKeyPwd() {
		            return null;
		        }
		    };

		    CipherParam cipherParam = new CipherParam() {
		        public String getKeyPwd() {
		            return Passwort.deobfuscate("1x536ppv0t2n34o98a0h7qka0r9b");
		        }
		    };

		    public String getSubject() {
		        return AnzeigeMaster.SUBJECT;
		    }

		    @SuppressWarnings("deprecation")
			public Preferences getPreferences() {
		        // The same node under the user root is returned on every call, so every instance
		        // run under one user account shares it.
		        return Preferences.userRoot().node("/set/pointpanelcontactjj");
		    }

		    public KeyStoreParam getKeyStoreParam() {
		        return keyStoreParam;
		    }

		    public CipherParam getCipherParam() {
		        return cipherParam;
		    }
		};
    }


    private void initLicenseManager()
    {
 	   // Reads licenceParam through getInstance, so initLicenseParam must already have run on the
 	   // registered instance.
 	   licenseManager = new LicenseManager(AnzeigeMaster.getInstance().getLicenceParam());
    }
    
    
    public void initLicenseContent()
    {
 	   	try
 	   	{
 		  	// verify() throws when no valid license is installed, and the catch below then leaves
 		  	// licenseContent null.
 		  	licenseContent = AnzeigeMaster.getInstance().getLicenseManager().verify();

 		    // Reads through getLicenseContent, so a null from verify in the embedded case would
 		    // test the holder of templicensecontent. The holder text is cut after its first '=': a
 		    // holder of "CN=Club" gives "Club", and a holder without '=' is used whole, because
 		    // indexOf gives -1 and the cut then starts at 0.
 		    if ( AnzeigeMaster.getInstance().getLicenseContent() != null )
 		    {
 		    	// a holder listed in LicenseHelper.LBL gets its license deleted and verified again
 		    	if ( LicenseHelper.LBL.containsKey( Passwort.obfuscate (AnzeigeMaster.getInstance().getLicenseContent().getHolder().toString().substring(AnzeigeMaster.getInstance().getLicenseContent().getHolder().toString().indexOf("=")+1))))
 		    	{
 		    		// After LicenseHelper.deleteLicense runs, a fresh manager is built and
 		    		// verification repeats; if that throws, the catch sets licenseContent to null.
 		    		LicenseHelper.deleteLicense();
 		    		AnzeigeMaster.getInstance().initLicenseManager();
 			  		licenseContent = AnzeigeMaster.getInstance().getLicenseManager().verify();
 		    	}

 		    }
 	   	}
 	   	catch (Exception e )
 	   	{
 		   	// Any failure, including one in the repeated verify, ends with no verified license,
 		   	// which getLicenseContent may still replace with templicensecontent.
 		   	licenseContent = null;
 	   	}
    }


    public void checkLicense()
    {
    	if ( AnzeigeMaster.getInstance().getLicenseContent() == null )
        {
        }

    }


	public LicenseParam getLicenceParam()
	{
		return licenceParam;
	}

	public void setLicenceParam(LicenseParam licenceParam)
	{
		this.licenceParam = licenceParam;
	}

	public LicenseManager getLicenseManager()
	{
		return licenseManager;
	}

	public void setLicenseManager(LicenseManager licenseManager)
	{
		this.licenseManager = licenseManager;
	}

	/**
	 * Returns the verified license, or the fallback given to the embedded constructor when
	 * verification produced none; returns null when both are missing.
	 */
	public LicenseContent getLicenseContent()
	{
		if (licenseContent == null && templicensecontent != null)
			return templicensecontent;
		
		return licenseContent;
	}

	public void setLicenseContent(LicenseContent licenseContent)
	{
		this.licenseContent = licenseContent;
	}

	public String getLangueage() {
		return langueage;
	}

	/**
	 * Null or empty input is ignored, which keeps the previous language and bundle. Otherwise the
	 * bundle is switched before the option-pane button texts are looked up, so those texts follow
	 * the new language.
	 */
	public void setLangueage(String langueage)
	{
		if (langueage == null || langueage.equals(""))
			return;
		
		this.langueage = langueage;
		
		actualizeResourceBundle();
		//Optionpane
		UIManager.put("OptionPane.cancelButtonText", AnzeigeResource.getResourceString("logon.button.cancel"));
		UIManager.put("OptionPane.noButtonText", AnzeigeResource.getResourceString("general.no"));
		UIManager.put("OptionPane.okButtonText", AnzeigeResource.getResourceString("general.ok"));
		UIManager.put("OptionPane.yesButtonText", AnzeigeResource.getResourceString("general.yes"));
	}

	/**
	 * The static bundle starts as English, so it is null only after setResourceBundle(null); a
	 * reload is then tried, and a MissingResourceException makes this method return null.
	 */
	public ResourceBundle getResourceBundle()
	{
		try
		{
			if (resourceBundle == null)
				actualizeResourceBundle();
		}
		catch (MissingResourceException x )
		{
			resourceBundle = null;
		}

		return resourceBundle;
	}

	/**
	 * Writes the static field, so the change applies to every instance.
	 */
	public void setResourceBundle(ResourceBundle resourceBundle) {
		AnzeigeMaster.resourceBundle = resourceBundle;
	}

	/**
	 * Compares the current language with each known name, some of them written as Unicode escapes.
	 * On a match the named bundle is loaded; an unknown name leaves the current bundle in place.
	 * ResourceBundle.getBundle throws MissingResourceException when a base name cannot be found.
	 */
	private void actualizeResourceBundle()
	{
		if ( AnzeigeMaster.getInstance().getLangueage().equals("deutsch") ) AnzeigeMaster.resourceBundle = ResourceBundle.getBundle("languages.deutsch_ppbjj");
		if ( AnzeigeMaster.getInstance().getLangueage().equals("english") ) AnzeigeMaster.resourceBundle = ResourceBundle.getBundle("languages.english_ppbjj");
		if ( AnzeigeMaster.getInstance().getLangueage().equals("czech") ) AnzeigeMaster.resourceBundle = ResourceBundle.getBundle("languages.czech_ppbjj");
		if ( AnzeigeMaster.getInstance().getLangueage().equals("francais") ) AnzeigeMaster.resourceBundle = ResourceBundle.getBundle("languages.francais_ppbjj");
		if ( AnzeigeMaster.getInstance().getLangueage().equals("turkce") ) AnzeigeMaster.resourceBundle = ResourceBundle.getBundle("languages.turkce_ppbjj");
		if ( AnzeigeMaster.getInstance().getLangueage().equals("magyar") ) AnzeigeMaster.resourceBundle = ResourceBundle.getBundle("languages.magyar_ppbjj");
		if ( AnzeigeMaster.getInstance().getLangueage().equals("italiano") ) AnzeigeMaster.resourceBundle = ResourceBundle.getBundle("languages.italiano_ppbjj");
		if ( AnzeigeMaster.getInstance().getLangueage().equals("russian") ) AnzeigeMaster.resourceBundle = ResourceBundle.getBundle("languages.russian_ppbjj");
		if ( AnzeigeMaster.getInstance().getLangueage().equals("nederlandse") ) AnzeigeMaster.resourceBundle = ResourceBundle.getBundle("languages.nederlandse_ppbjj");
		if ( AnzeigeMaster.getInstance().getLangueage().equals("\u4e2d\u6587") ) AnzeigeMaster.resourceBundle = ResourceBundle.getBundle("languages.chinese_ppbjj");
		if ( AnzeigeMaster.getInstance().getLangueage().equals("\u03b5\u03bb\u03bb\u03b7\u03bd\u03b9\u03ba\u03ac") ) AnzeigeMaster.resourceBundle = ResourceBundle.getBundle("languages.greek_ppbjj");
		if ( AnzeigeMaster.getInstance().getLangueage().equals("espanol") ) AnzeigeMaster.resourceBundle = ResourceBundle.getBundle("languages.espanol_ppbjj");

		if ( AnzeigeMaster.getInstance().getLangueage().equals("dansk") ) AnzeigeMaster.resourceBundle = ResourceBundle.getBundle("languages.danish_ppbjj");
		if ( AnzeigeMaster.getInstance().getLangueage().equals("portugu\u00eas") ) AnzeigeMaster.resourceBundle = ResourceBundle.getBundle("languages.portuguese_pp");
		if ( AnzeigeMaster.getInstance().getLangueage().equals("c\u0440\u043f\u0441\u043a\u0438") ) AnzeigeMaster.resourceBundle = ResourceBundle.getBundle("languages.serbian_pp");
		if ( AnzeigeMaster.getInstance().getLangueage().equals("\u0641\u0627\u0631\u0633\u06cc") ) AnzeigeMaster.resourceBundle = ResourceBundle.getBundle("languages.persian_pp");
		if ( AnzeigeMaster.getInstance().getLangueage().equals("\u0639\u0631\u0628\u0649") ) AnzeigeMaster.resourceBundle = ResourceBundle.getBundle("languages.arabic_pp");
		if ( AnzeigeMaster.getInstance().getLangueage().equals("rom\u00e2n\u0103") ) AnzeigeMaster.resourceBundle = ResourceBundle.getBundle("languages.romana_pp");

	}

	public TreeMap<Integer,String> getWintypes()
	{
		return wintypes;
	}

	public void setWintypes(TreeMap<Integer,String> wintypes)
	{
		this.wintypes = wintypes;
	}
	
	/**
	 * Walks the keys in ascending id order up to the given position: with ids {3, 7, 9}, index 1
	 * returns 7. A negative index, or one at or past the size, returns -1.
	 */
	public int getWintypeID(int index)
	{
		Iterator<Integer> it = getWintypes().keySet().iterator();
		int spot = 0;
		
		while(it.hasNext())
		{
			int id = it.next();
			
			if (spot == index)
				return id;
			
			spot++;
		}
		
		return -1;
	}
	
	/**
	 * Uses the same walk as getWintypeID but returns the stored text: with ids {3, 7, 9}, index 2
	 * returns the text under 9. An index out of range gives an empty string.
	 */
	public String getWintypeText(int index)
	{
		Iterator<Integer> it = getWintypes().keySet().iterator();
		int spot = 0;
		
		while(it.hasNext())
		{
			int id = it.next();
			
			if (spot == index)
				return getWintypes().get(id);
			
			++spot;
		}
		
		return "";
	}
	
	public boolean hasWinTypes()
	{
		if (getWintypes().size()> 0)
			return true;
		else
			return false;
	}



	public int getLastwintypeselected() {
		return lastwintypeselected;
	}



	/**
	 * Only stored and returned here; it stays at -1 until a caller sets it.
	 */
	public void setLastwintypeselected(int lastwintypeselected) {
		this.lastwintypeselected = lastwintypeselected;
	}

	/**
	 * Clears all rounds, so getMatchtime returns 0 until setMatchtimeRound is called again.
	 */
	public void resetMatchtime()
	{
		matchtime.clear();
	}

	/**
	 * Stores MatchtimeHelper.getMatchtime() minus seconds under the round and replaces any earlier
	 * value: if that call returns 300 and seconds is 120, 180 is stored. A seconds value larger
	 * than the returned time gives a negative entry.
	 */
	public void setMatchtimeRound(int round, int seconds)
	{
		int time = MatchtimeHelper.getMatchtime() - seconds;
		
		matchtime.put(round,time);
	}
	
	/**
	 * Adds the stored value of every round: rounds stored as 180 and 240 give 420, and an empty
	 * map gives 0.
	 */
	public int getMatchtime()
	{
		int totalmatchtime = 0;
		
		Iterator<Integer> it = matchtime.keySet().iterator();
			
		while(it.hasNext())
		{
			int round = it.next();
			
			totalmatchtime += matchtime.get(round);
		}	
		
		return totalmatchtime;
	}

	public Object getAth1()
	{
		return ath1;
	}

	public void setAth1(Object ath1)
	{
		this.ath1 = ath1;
	}

	public Object getAth2()
	{
		return ath2;
	}

	public void setAth2(Object ath2)
	{
		this.ath2 = ath2;
	}

	public Object getClub1()
	{
		return club1;
	}

	public void setClub1(Object club1)
	{
		this.club1 = club1;
	}

	public Object getClub2()
	{
		return club2;
	}

	public void setClub2(Object club2)
	{
		this.club2 = club2;
	}

	public Object getNat1()
	{
		return nat1;
	}

	public void setNat1(Object nat1)
	{
		this.nat1 = nat1;
	}

	public Object getNat2()
	{
		return nat2;
	}

	public void setNat2(Object nat2)
	{
		this.nat2 = nat2;
	}

	public Object getCat()
	{
		return cat;
	}

	public void setCat(Object cat)
	{
		this.cat = cat;
	}

	/**
	 * Replaces the map itself, so later setMatchtimeRound calls write into the map the caller
	 * passed in.
	 */
	public void setMatchtime(HashMap<Integer, Integer> matchtime)
	{
		this.matchtime = matchtime;
	}

	/**
	 * In this class isembedded is only set by the constructors and these accessors: the
	 * file-reading constructor takes it as a parameter, and the embedded one forces true.
	 */
	public boolean isIsembedded()
	{
		return isembedded;
	}

	public void setIsembedded(boolean isembedded)
	{
		this.isembedded = isembedded;
	}
	
}
