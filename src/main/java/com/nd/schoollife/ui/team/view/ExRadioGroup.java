/*
 * Holds a list of ExRadioButtons so that checking one of them unchecks the one checked before. A
 * button calls notifyRadioClick when it becomes checked, and the group unchecks the button it last
 * recorded. The group never checks a button itself.
 */
package com.nd.schoollife.ui.team.view;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Vector;

/**
 * 自定义RadioButton组
 */
public class ExRadioGroup {
	private Vector<ExRadioButton> radios = null;
	private ExRadioButton checkRadio = null;
	
	public ExRadioGroup(){
		init();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	private void init(){
		radios = new Vector<ExRadioButton>();
		checkRadio = null;
	}
	
	public void addExRadioButton(ExRadioButton radioButton){
		int index = findRadio(radioButton);
		// A button that is already present is ignored. A new one gets a back-reference to this
		// group so its setCheck can notify it.
		if(index < 0){
			radios.add(radioButton);
			radioButton.setExRadioGroup(this);
		}
	}
	
	/**
	 * Matches by equals and returns -1 for null or absent buttons.
	 */
	public int findRadio(ExRadioButton radio){
		int index = -1;
		if(radio != null){
			int count = radios.size();
			index = -1;
			for(int i=0;i<count;++i){
				if(radios.get(i).equals(radio)){
					index = i;
					break;
				}
			}
		}
		
		return index;
	}
	
	public ExRadioButton getCheckButton(){
		return checkRadio;
	}
	
	public boolean getRadioCheck(int index){
		if(index < 0 || index >= radios.size())
			return false;
		return radios.get(index).getCheck();
	}
	
	public void notifyRadioClick(ExRadioButton radio){
		// The first checked button is just recorded. A different button later unchecks the
		// recorded one and replaces it; the same button again changes nothing.
		if(checkRadio == null)
			checkRadio = radio;
		else{
			if(!checkRadio.equals(radio)){
				checkRadio.setCheck(false);
				checkRadio = radio;
			}
		}
	}
	
	public int radioCount(){
		return radios.size();
	}
	
	public void removeRadioButton(ExRadioButton radio){
		int index = findRadio(radio);
		if(index >= 0){
			radio.setExRadioGroup(null);
			radios.remove(index);
		}
	}
	
	public int size(){
		return radios.size();
	}
}
