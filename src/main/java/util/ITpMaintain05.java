/*
 * Declares the record-maintenance actions without connection arguments, plus setMaintainAction4,
 * which hands the implementer an ITpFunction05.
 */
package util;

public interface ITpMaintain05 {

	 		public void addAction() ;
	 		public void chgAction() ;
			public void delAction() ;
			public void inqAction() ;
			public void prtAction() ;
			public void cancelAction() ;
			
			public void saveAction() ;
			public void copyAction() ;
			public void pasteAction() ;
			
			public void firstAction() ;
			public void prevAction() ;
			public void nextAction() ;
			public void lastAction() ;
			public void currAction() ;
			public void dinsAction() ;
			public void ddelAction() ;
			
			public void setMaintainAction4(ITpFunction05 tpf);
			
}
