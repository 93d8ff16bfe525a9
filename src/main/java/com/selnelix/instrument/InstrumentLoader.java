/*
 * Builds the list of Instrument objects from a raw XML resource. A single shared loader keeps the
 * context from its first getInstance call. load parses the resource only while the list is empty,
 * and getInstruments returns the list as it stands, which is empty before load. Picture names in
 * the XML become drawable ids in the app's own package, and number pairs are split at commas into
 * floats.
 */
package com.selnelix.instrument;

import android.content.Context;
import android.util.Log;

import com.selnelix.kidsmusicinstruments.R;
import com.selnelix.utils.Constants;
import com.selnelix.utils.XmlUtils;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class InstrumentLoader {
	/**
	 * Set on the first getInstance call; later calls return it and ignore their context.
	 */
	public static InstrumentLoader instance;
	private Context context;
	private ArrayList<Instrument> instruments;

	public InstrumentLoader(Context context) {
		this.context = context;
		instruments = new ArrayList<Instrument>();
	}

	public static InstrumentLoader getInstance(Context context) {
		if (instance == null)
			instance = new InstrumentLoader(context);
		return instance;
	}

	public void load() {
		try {
			// The empty check makes repeated load calls do nothing after a parse has added
			// instruments.
			if (instruments.size() == 0) {
				Document doc = XmlUtils.parseDocument(context.getResources()
						.openRawResource(R.raw.instrument_resource));
				parse(doc);
			}
		} catch (Exception e) {
			// Any exception, such as a malformed number during parse, is only logged; instruments
			// added before it stay in the list.
			Log.e(Constants.LEVEL_ERROR, e.getMessage());
		}
	}

	public void parse(Document doc) {
		// Searches the whole document, so instrument elements at any depth are read in document
		// order.
		NodeList nodeList = doc.getElementsByTagName("instrument");
		if (nodeList == null)
			return;
		// A fresh list, so calling parse directly replaces earlier results instead of adding to
		// them.
		instruments = new ArrayList<Instrument>();
		
		for (int i = 0; i < nodeList.getLength(); i++) {			
			Instrument instrument = new Instrument();
			Element element = (Element) nodeList.item(i);
			instrument.setName(XmlUtils.getValue(element,"name"));
			// getIdentifier returns 0 for a name with no matching drawable.
			instrument.setBackgroundSmall(context.getResources().getIdentifier(XmlUtils.getValue(element,"background_small"),"drawable", context.getPackageName()));
			instrument.setBackground(context.getResources().getIdentifier(XmlUtils.getValue(element,"background"),"drawable", context.getPackageName()));
			NodeList boardNodeList = element.getElementsByTagName("board");
			if (boardNodeList != null){
				// Only the first board element is read; board_size "200,100" gives a width of 200
				// and a height of 100.
				Element boardElement = (Element) boardNodeList.item(0);
				instrument.setBoardPicture(context.getResources().getIdentifier(XmlUtils.getValue(boardElement,"board_picture"),"drawable", context.getPackageName()));
				String[] size = XmlUtils.getValue(boardElement,"board_size").split(",");
				instrument.setBoardWidth(Float.parseFloat(size[0]));
				instrument.setBoardHeight(Float.parseFloat(size[1]));
				String[] position = XmlUtils.getValue(boardElement,"board_position").split(",");
				instrument.setBoardX(Float.parseFloat(position[0]));
				instrument.setBoardY(Float.parseFloat(position[1]));
			}
			
			NodeList keyNodeList = element.getElementsByTagName("key");
			if (keyNodeList != null){
				ArrayList<KeyItem> keys = new ArrayList<KeyItem>();
				// Only the first key element is read, and its key_item descendants become the keys
				// in document order.
				Element keyElement = (Element) keyNodeList.item(0);				
				instrument.setDirection(XmlUtils.getValue(keyElement,"direction_get"));
				if (XmlUtils.getValue(keyElement,"stick").equals("stick_yes"))
					instrument.setStick(true);
				else
					instrument.setStick(false);	
				instrument.setStickBackground(context.getResources().getIdentifier(XmlUtils.getValue(keyElement,"stick_background"),"drawable", context.getPackageName()));
				instrument.setMovingDifferent(Integer.parseInt((XmlUtils.getValue(keyElement,"moving_different"))));	 
				NodeList keyItemNodeList = keyElement.getElementsByTagName("key_item");
				for (int j = 0; j < keyItemNodeList.getLength(); j++) {
					KeyItem keyItem = new KeyItem();
					Element keyItemElement = (Element) keyItemNodeList.item(j);
				
					keyItem.setPicture(context.getResources().getIdentifier(XmlUtils.getValue(keyItemElement,"picture"),"drawable", context.getPackageName()));
					keyItem.setSound(XmlUtils.getValue(keyItemElement,"sound"));
					String[] size = XmlUtils.getValue(keyItemElement,"size").split(",");
					// The stored width is half the XML value: size "80,300" gives a width of 40
					// and a height of 300, while position is kept as written.
					keyItem.setWidth(Float.parseFloat(size[0])/2);
					keyItem.setHeight(Float.parseFloat(size[1]));
					String[] position = XmlUtils.getValue(keyItemElement,"position").split(",");
					keyItem.setPositionX(Float.parseFloat(position[0]));
					keyItem.setPositionY(Float.parseFloat(position[1]));
					keys.add(keyItem);
				} 
				instrument.setKeys(keys);
				
			}
			instruments.add(instrument);
		}
	}
	
	public ArrayList<Instrument> getInstruments(){
		return instruments;
	}
}
