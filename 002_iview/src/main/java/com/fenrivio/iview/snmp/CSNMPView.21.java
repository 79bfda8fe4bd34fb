package com.fenrivio.iview.snmp;
import java.util.Properties;

/**
 * Holds the SNMP-related state used by a chassis view and maps module type IDs to the two sets of
 * chassis images. Both image lookups are pure: they read only the constants and never touch the
 * instance fields.
 */
public class CSNMPView
{
  /**
   * The paths are relative, with no leading slash, and all sit in one image folder. Many constants
   * name the same file. For example, m_cnBVD2MM, m_cnBVDMDA and m_cnBVDMDAc all name bv-s2mm.gif,
   * and m_cnBVDMuxDemux and m_cnBVDGWMuxDemux share one file. Repointing one constant moves only
   * the IDs that use that constant, not the others that happen to show the same file.
   */
  private static final String  m_cnBVDTPFO = "templates/mc/chassis/images/bv-tpfo.gif";
  private static final String  m_cnBVDTPBNC = "templates/mc/chassis/images/bv-tpbnc.gif";
  private static final String  m_cnBVDTxFx = "templates/mc/chassis/images/bv-txfx.gif";
  private static final String  m_cnBVD2MM = "templates/mc/chassis/images/bv-s2mm.gif";
  private static final String  m_cnBVDATM = "templates/mc/chassis/images/bv-atm.gif";
  private static final String  m_cnBVD10100 = "templates/mc/chassis/images/bv-10100.gif";
  private static final String  m_cnBVDGigDW = "templates/mc/chassis/images/bv-gigdw.gif";
  private static final String  m_cnBVDFbrWy = "templates/mc/chassis/images/bv-fbrwy.gif";
  private static final String  m_cnBVDBwMgr = "templates/mc/chassis/images/bv-bwmgr.gif";
  private static final String  m_cnBVDNone = "templates/mc/chassis/images/bv-none.gif";
  private static final String  m_cnBVDGigTX = "templates/mc/chassis/images/bv-gigtx.gif";
  private static final String  m_cnBVDT1E1 = "templates/mc/chassis/images/bv-t1e1.gif";
  private static final String  m_cnBVDSSF = "templates/mc/chassis/images/bv-ssf.gif";
  private static final String  m_cnBVDWDM = "templates/mc/chassis/images/bv-wdm.gif";
  private static final String  m_cnBVDMLinX = "templates/mc/chassis/images/bv-mlinx.gif";
  private static final String  m_cnBVDFMlim = "templates/mc/chassis/images/bv-fmlim.gif";
  private static final String  m_cnBVDMlinxFT = "templates/mc/chassis/images/bv-mlinxft.gif";
  private static final String  m_cnBVDFLinx = "templates/mc/chassis/images/bv-flinx.gif";
  private static final String  m_cnBVDMDA = "templates/mc/chassis/images/bv-s2mm.gif";
  private static final String  m_cnBVDMlinxFTTX = "templates/mc/chassis/images/bv-mlinxft-tx.gif";
  private static final String  m_cnBVDDS3 = "templates/mc/chassis/images/bv-ds3.gif";
  private static final String  m_cnBVDGigLX = "templates/mc/chassis/images/bv-mlinx-gig.gif";
  private static final String  m_cnBVDVDSLrLX = "templates/mc/chassis/images/bv-vdsl.gif";
  private static final String  m_cnBVDVDSLtLX = "templates/mc/chassis/images/bv-vdsl.gif";
  private static final String  m_cnBVDGigtLX = "templates/mc/chassis/images/bv-gigtx.gif";
  private static final String  m_cnBVDMDAc = "templates/mc/chassis/images/bv-s2mm.gif";
  private static final String  m_cnBVDmuxer = "templates/mc/chassis/images/bv-txfx.gif";
  private static final String  m_cnBVDFlinxG = "templates/mc/chassis/images/bv-flinxg.gif";
  private static final String  m_cnBVDTdmlinx = "templates/mc/chassis/images/bv-tdmlinx.gif";
  private static final String  m_cnBVDmidspan = "templates/mc/chassis/images/bv-midspan.gif";
  private static final String  m_cnBVDcctv = "templates/mc/chassis/images/bv-cctv.gif";
  private static final String  m_cnBVDFlinxii = "templates/mc/chassis/images/bv-flinxii.gif";
  private static final String  m_cnBVDgigtclx = "templates/mc/chassis/images/bv-gigtx.gif";
  private static final String  m_cnBVDFlinxGig = "templates/mc/chassis/images/bv-mlinx-gig.gif";
  private static final String  m_cnBVDmlinxclx = "templates/mc/chassis/images/bv-mlinx.gif";
  private static final String  m_cnBVDUnknown = "templates/mc/chassis/images/bv-unk.gif";
  /**
   * Files here mix .gif and .png, so each path must match its stored file name exactly, extension
   * included.
   */
  private static final String  m_cnBVDMC = "templates/mc/chassis/images/bv_ID_iMcV_Mode_Converter.png";
  private static final String  m_cnBVDt1e1sfp = "templates/mc/chassis/images/bv-t1e1sfp.gif";
  private static final String  m_cnBVDiMcVSwitch = "templates/mc/chassis/images/bv-iMcV-Switch.gif";
  private static final String  m_cnBVD2t1e1 = "templates/mc/chassis/images/bv-t1e12.gif";
  private static final String  m_cnBVDDS3v2 = "templates/mc/chassis/images/bv-ds32.gif";
  private static final String  m_cnBVD2DS3v2 = "templates/mc/chassis/images/bv-ds32.gif";
  private static final String  m_cnBVD2t1e1v2 = "templates/mc/chassis/images/bv-t1e12.gif";
  private static final String  m_cnBVDE1MUX4 = "templates/mc/chassis/images/bv-e1mux4.gif";
  private static final String  m_cnBVDE1MUX4E = "templates/mc/chassis/images/bv-e1mux4-e.gif";
  private static final String  m_cnBVDE1MUX4Rem = "templates/mc/chassis/images/bv-e1mux4rem.gif";
  private static final String  m_cnBVDE1MUX4RemE = "templates/mc/chassis/images/bv-e1mux4rem-e.gif";  
  private static final String  m_cnBVDt1e1sfp3G = "templates/mc/chassis/images/bv-t1e1.gif";
  private static final String  m_cnBVDMediaLinXCard = "templates/mc/chassis/images/bv-IE_iMcV_MediaLinX.png";
  private static final String  m_cnBVDVDSL2Card = "templates/mc/chassis/images/bv-IE_iMcV-VDSL2.png";
  private static final String  m_cnBVDGigabitCard = "templates/mc/chassis/images/bv-IE_iMcV-Gigabit.png";
  private static final String  m_cnBVDT1E1J1JTPlusGatewayCard = "templates/mc/chassis/images/bv-IE_iMcV-T1E1J1JT.png";
  private static final String  m_cnBVDMiLinxCard = "templates/mc/chassis/images/bv-txfx.gif";
  private static final String  m_cnBVDT1Mux4E1MUX4InsideCard = "templates/mc/chassis/images/bv-IE_T1_MUX4_Eth.png";
  private static final String  m_cnBVDT1Mux4E1MUX4RemoteCard = "templates/mc/chassis/images/bv-IE_T1_MUX4_Eth_Remote.png";
  private static final String  m_cnBVDT1E1J1JTPlusCard = "templates/mc/chassis/images/bv-IE_iMcV-T1E1J1JT.png";
  private static final String  m_cnBVDDual2xLIM = "templates/mc/chassis/images/bv-IE_iMcV_2xLIM.png";
  private static final String  m_cnBVDDualDS3 = "templates/mc/chassis/images/bv-ds3.gif";
  private static final String  m_cnBVDMultiWay = "templates/mc/chassis/images/bv-IE_iMcV-MultiWay.png";
  private static final String  m_cnBVD10GBaseXFP = "templates/mc/chassis/images/bv-iMcV-10G-XFP.gif";
  private static final String  m_cnBVD10GBaseSFP = "templates/mc/chassis/images/bv-iMcV-10G-SFP.gif";
  private static final String  m_cnBVDMuxDemux = "templates/mc/chassis/images/bv-IE_iMcV_MuxDemux.png"; 
  private static final String  m_cnBVDGWMuxDemux = "templates/mc/chassis/images/bv-IE_iMcV_MuxDemux.png";   
  private static final String  m_cnBVDE1Mux4InCard = "templates/mc/chassis/images/bv-IE_E1_MUX4_Eth.png"; 
  private static final String  m_cnBVDE1Mux4RemoteCard = "templates/mc/chassis/images/bv-IE_E1_MUX4_Eth_Remote.png"; 
  private static final String  m_cnBV_IE_iMcV_FlinX3_FDx = "templates/mc/chassis/images/bv-mlinx-gig.gif";
  private static final String  m_cnBV_iMcV_Giga_FiberLinX_ = "templates/mc/chassis/images/bv-iMcV-Giga-FiberLinX-III.png";
  private static final String  m_cnBV_FalconCard = "templates/mc/chassis/images/bv-Falcon.png";
  private static final String  m_cnBV_IE_iMcV_MultiWay_v2 = "templates/mc/chassis/images/bv-IE_iMcV-MultiWay.png";
  private static final String  m_cnBV10GSFPUTP = "templates/mc/chassis/images/bv-iMcV-10G-SFPUTP.png";
  
  /**
   * This b- set mirrors the bv- set above one for one. Each bv- path has a b- counterpart in the
   * same folder, and the same files are shared, so new images are added to both sets together.
   */
  private static final String  m_cnHDDevOther = "templates/mc/chassis/images/b-unk.gif";
  private static final String  m_cnHD9TPFO = "templates/mc/chassis/images/b-tpfo.gif";
  private static final String  m_cnHD9TPBNC = "templates/mc/chassis/images/b-tpbnc.gif";
  private static final String  m_cnHD9TxFx = "templates/mc/chassis/images/b-txfx.gif";
  private static final String  m_cnHD92MM = "templates/mc/chassis/images/b-s2mm.gif";
  private static final String  m_cnHD9ATM = "templates/mc/chassis/images/b-atm.gif";
  private static final String  m_cnHD910100 = "templates/mc/chassis/images/b-10100.gif";
  private static final String  m_cnHD9GigDW = "templates/mc/chassis/images/b-gigdw.gif";
  private static final String  m_cnHD9FbrWy = "templates/mc/chassis/images/b-fbrwy.gif";
  private static final String  m_cnHD9BwMgr = "templates/mc/chassis/images/b-bwmgr.gif";
  private static final String  m_cnHD9None = "templates/mc/chassis/images/b-none.gif";
  private static final String  m_cnHD9GigTX = "templates/mc/chassis/images/b-gigtx.gif";
  private static final String  m_cnHD9T1E1 = "templates/mc/chassis/images/b-t1e1.gif";
  private static final String  m_cnHD9SSF = "templates/mc/chassis/images/b-ssf.gif";
  private static final String  m_cnHD9WDM = "templates/mc/chassis/images/b-wdm.gif";
  private static final String  m_cnHD9MLinX = "templates/mc/chassis/images/b-mlinx.gif";
  private static final String  m_cnHD9FMlim = "templates/mc/chassis/images/b-fmlim.gif";
  private static final String  m_cnHD9MlinxFT = "templates/mc/chassis/images/b-mlinxft.gif";
  private static final String  m_cnHD9FLinx = "templates/mc/chassis/images/b-flinx.gif";
  private static final String  m_cnHD9MappingMDA = "templates/mc/chassis/images/b-s2mm.gif";
  private static final String  m_cnHD9MlinxFTTX = "templates/mc/chassis/images/b-mlinxft-tx.gif";
  private static final String  m_cnHD9DS3 = "templates/mc/chassis/images/b-ds3.gif";
  private static final String  m_cnHD9GigLX = "templates/mc/chassis/images/b-mlinx-gig.gif";
  private static final String  m_cnHD9VDSLxLX = "templates/mc/chassis/images/b-vdsl.gif";
  private static final String  m_cnHD9VDSLxLXc = "templates/mc/chassis/images/b-vdsl.gif";
  private static final String  m_cnHD9GigtLX = "templates/mc/chassis/images/b-gigtx.gif";
  private static final String  m_cnHD9MappingMDAc = "templates/mc/chassis/images/b-s2mm.gif";
  private static final String  m_cnHD9muxer = "templates/mc/chassis/images/b-txfx.gif";
  private static final String  m_cnHD9FlinxG = "templates/mc/chassis/images/b-flinxg.gif";
  private static final String  m_cnHD9Tdmlinx = "templates/mc/chassis/images/b-tdmlinx.gif";
  private static final String  m_cnHD9midspan = "templates/mc/chassis/images/b-midspan.gif";
  private static final String  m_cnHD9cctv = "templates/mc/chassis/images/b-cctv.gif";
  private static final String  m_cnHD9Flinxii = "templates/mc/chassis/images/b-flinxii.gif";
  private static final String  m_cnHD9gigtclx = "templates/mc/chassis/images/b-gigtx.gif";
  private static final String  m_cnHD9FlinxGig = "templates/mc/chassis/images/b-mlinx-gig.gif";
  private static final String  m_cnHD9mlinxclx = "templates/mc/chassis/images/b-mlinx.gif";
  private static final String  m_cnHD9Unknown = "templates/mc/chassis/images/b-unk.gif";
  private static final String  m_cnHD9MC = "templates/mc/chassis/images/b_ID_iMcV_Mode_Converter.png";
  private static final String  m_cnHD9t1e1sfp = "templates/mc/chassis/images/b-t1e1sfp.gif";
  private static final String  m_cnHD9iMcVSwitch = "templates/mc/chassis/images/b-iMcV-Switch.gif";
  private static final String  m_cnHD92t1e1 = "templates/mc/chassis/images/b-t1e12.gif";
  private static final String  m_cnHD9DS3v2 = "templates/mc/chassis/images/b-ds32.gif";
  private static final String  m_cnHD92DS3v2 = "templates/mc/chassis/images/b-ds32.gif";
  private static final String  m_cnHD92t1e1v2 = "templates/mc/chassis/images/b-t1e12.gif";
  private static final String  m_cnHD9VE1MUX4 = "templates/mc/chassis/images/b-e1mux4.gif";
  private static final String  m_cnHD9VE1MUX4E = "templates/mc/chassis/images/b-e1mux4-e.gif";
  private static final String  m_cnHD9VE1MUX4Rem = "templates/mc/chassis/images/b-e1mux4rem.gif";
  private static final String  m_cnHD9VE1MUX4RemE = "templates/mc/chassis/images/b-e1mux4rem-e.gif";
  private static final String  m_cnHD9t1e1sfp3G = "templates/mc/chassis/images/b-t1e1.gif";
  private static final String  m_cnHD9MediaLinXCard = "templates/mc/chassis/images/b-IE_iMcV_MediaLinX.png";
  private static final String  m_cnHD9VDSL2Card = "templates/mc/chassis/images/b-IE_iMcV-VDSL2.png";
  private static final String  m_cnHD9GigabitCard = "templates/mc/chassis/images/b-IE_iMcV-Gigabit.png";
  private static final String  m_cnHD9T1E1J1JTPlusGatewayCard = "templates/mc/chassis/images/b-IE_iMcV-T1E1J1JT.png";
  private static final String  m_cnHD9MiLinxCard = "templates/mc/chassis/images/b-txfx.gif";
  private static final String  m_cnHD9T1MUX4E1MUX4InsideCard = "templates/mc/chassis/images/b-IE_T1_MUX4_Eth.png";
  private static final String  m_cnHD9T1MUX4E1MUX4RemoteCard = "templates/mc/chassis/images/b-IE_T1_MUX4_Eth_Remote.png";
  private static final String  m_cnHD9T1E1J1JTPlusCard = "templates/mc/chassis/images/b-IE_iMcV-T1E1J1JT.png";
  private static final String  m_cnHD9Dual2xLIM = "templates/mc/chassis/images/b-IE_iMcV_2xLIM.PNG";
  private static final String  m_cnHD9DualDS3 = "templates/mc/chassis/images/b-ds3.gif";
  private static final String  m_cnHD9MultiWay = "templates/mc/chassis/images/b-IE_iMcV-MultiWay.png";
  private static final String  m_cnHD910GBaseXFP = "templates/mc/chassis/images/b-iMcV-10G-XFP.gif";
  private static final String  m_cnHD910GBaseSFP = "templates/mc/chassis/images/b-iMcV-10G-SFP.gif";
  private static final String  m_cnHD9MuxDemux = "templates/mc/chassis/images/b-IE_iMcV_MuxDemux.png";
  private static final String  m_cnHD9GWMuxDemux = "templates/mc/chassis/images/b-IE_iMcV_MuxDemux.png";  
  private static final String  m_cnHD9E1Mux4InCard = "templates/mc/chassis/images/b-IE_E1_MUX4_Eth.png";
  private static final String  m_cnHD9E1Mux4RemoteCard = "templates/mc/chassis/images/b-IE_E1_MUX4_Eth_Remote.png";
  private static final String  m_cnHD9_iMcV_FlinX3_FDx = "templates/mc/chassis/images/b-mlinx-gig.gif";
  private static final String  m_cnHD9_iMcV_Giga_FiberLinX_ = "templates/mc/chassis/images/b-iMcV-Giga-FiberLinX-III.png";
  private static final String  m_cnHD9_FalconCard = "templates/mc/chassis/images/b-Falcon.png";
  private static final String  m_cnHD9_IE_iMcV_MultiWay_v2 = "templates/mc/chassis/images/b-IE_iMcV-MultiWay.png";
  private static final String  m_cnHD910GSFPUTP = "templates/mc/chassis/images/b-iMcV-10G-SFPUTP.png";

  /**
   * Until their setters run, the string and object fields are null, m_nChassisType is 0 and both
   * flags are false.
   */
  private String               m_strMDIndex;
  private String               m_strMAIndex;
  private int                  m_nChassisType;
  private String               m_strJSONResults;
  private String               m_strOAMOpMode;
  private CSNMP                m_snmpManager;
  private Properties           m_snmpProps;
  /**
   * These flags are kept independently of m_strIPAddress. setNewIPAddress does not raise
   * m_bIPAddressHasChanged, so a caller that changes the address must set the flag itself.
   */
  private boolean              m_bCommunityHasChanged;
  private boolean              m_bIPAddressHasChanged;
  private String               m_strIPAddress;
  
  /**
   * Stores the caller's Properties object by reference. Later changes the caller makes to that
   * object are seen here, and the reverse also holds.
   */
  private void setSNMPProperties(
    Properties propValue)
  {
    m_snmpProps = propValue;
  }

  private Properties getSNMPProperties()
  {
    return m_snmpProps;
  }

  private void setMDIndex(
    String strValue)
  {
    m_strMDIndex = strValue;
  }

  private String getMDIndex()
  {
    return m_strMDIndex;
  }

  private void setMAIndex(
    String strValue)
  {
    m_strMAIndex = strValue;
  }

  private String getMAIndex()
  {
    return m_strMAIndex;
  }

  private void setJSONResults(
    String strValue)
  {
    m_strJSONResults = strValue;
  }

  private void setOAMOpMode(
    String strValue)
  {
    m_strOAMOpMode = strValue;
  }
  
  /**
   * Keeps the CSNMP instance passed in, replacing any earlier one. Null is accepted and is what
   * getSNMPManager then returns.
   */
  private void setSNMPManager(
    CSNMP snmpValue)
  {
    m_snmpManager = snmpValue;
  }
  
  private CSNMP getSNMPManager()
  {
    return m_snmpManager;
  }

/**
 * The value is stored as given, with no range check.
 */
private void setChassisType(int nType)
{
 	m_nChassisType = nType;
}

private void setCommunityHasChanged(boolean bValue)
{
  m_bCommunityHasChanged = bValue;
}

private boolean getCommunityHasChanged()
{
  return m_bCommunityHasChanged;
}

private void setIPAddressHasChanged(boolean bValue)
{
  m_bIPAddressHasChanged = bValue;
}

private boolean getIPAddressHasChanged()
{
  return m_bIPAddressHasChanged;
}

private void setNewIPAddress(String strValue)
{
  m_strIPAddress = strValue;
}

private String getNewIPAddress()
{
  return m_strIPAddress;
}

  /**
   * Returns the relative path of the bv- image for a module type ID. The result is never null or
   * empty, because every branch, default included, assigns one of the constants above. The case
   * labels and their grouping must stay identical to those in getChassisHDeviceImage, so that
   * every ID gets a matching bv- and b- picture.
   */
  private String getChassisVDeviceImage( final int nModuleTypeId )
  {
    // This starting value is never returned, because every path through the switch replaces it.
    String strReturn = new String(  );

    switch( nModuleTypeId )
    {
    // 0 is listed apart from default but gets the same image, so removing this case would change
    // nothing on screen.
    case 0:
      strReturn = m_cnBVDUnknown;
      break;

    case 1:
    // 1 and 44 share one bv- image; the b- switch groups them the same way.
    case 44:
      strReturn = m_cnBVDTPFO;
      break;

    case 2:
    case 3:
      strReturn = m_cnBVDTPBNC;
      break;

    case 4:
    case 11:
    case 45:
    // 284 is 256 above 28, but it is grouped with the TxFx IDs rather than with case 28. The
    // result is the same, because m_cnBVDmuxer names the same file as m_cnBVDTxFx. Repointing
    // m_cnBVDmuxer would split 28 from 284.
    case 284:
      strReturn = m_cnBVDTxFx;
      break;

    case 5:
    case 9:
    case 36:
      strReturn = m_cnBVD2MM;
      break;

    case 10:
      strReturn = m_cnBVDATM;
      break;

    case 15:
      strReturn = m_cnBVDNone;
      break;

    case 17:
    case 29:
      strReturn = m_cnBVD10100;
      break;

    case 18:
      strReturn = m_cnBVDGigDW;
      break;

    case 19:
      strReturn = m_cnBVDFbrWy;
      break;

    case 20:
    case 21:
      strReturn = m_cnBVDBwMgr;
      break;

    case 24:
      strReturn = m_cnBVDGigTX;
      break;

    case 25:
    // Each ID above 256 in this switch is grouped with the ID exactly 256 below it, so both show
    // the same picture: 281 = 256 + 25, 293 = 256 + 37, 298 = 256 + 42, 315 = 256 + 59. A new ID
    // pair must be added to both labels here and to the matching case in getChassisHDeviceImage.
    case 281:
      strReturn = m_cnBVDT1E1;
      break;

    case 26:
      strReturn = m_cnBVDSSF;
      break;

    case 27:
      strReturn = m_cnBVDWDM;
      break;

    case 28:
      strReturn = m_cnBVDmuxer;
      break;

    case 30:
    case 286:
      strReturn = m_cnBVDMLinX;
      break;

    case 31:
      strReturn = m_cnBVDFMlim;
      break;

    case 32:
    case 288:
      strReturn = m_cnBVDMlinxFT;
      break;

    case 33:
    case 47:
      strReturn = m_cnBVDFLinx;
      break;

    case 35:
      strReturn = m_cnBVDMDA;
      break;

    case 37:
    case 293:
      strReturn = m_cnBVDMlinxFTTX;
      break;

    case 38:
    case 294:
      strReturn = m_cnBVDDS3;
      break;

    case 39:
    case 295:
      strReturn = m_cnBVDGigLX;
      break;

    case 40:
    case 296:
      strReturn = m_cnBVDVDSLrLX;
      break;

    case 41:
    case 297:
      strReturn = m_cnBVDVDSLtLX;
      break;

    case 42:
    case 298:
      strReturn = m_cnBVDGigtLX;
      break;

    case 43:
      strReturn = m_cnBVDMDAc;
      break;

    case 46:
    case 48:
      strReturn = m_cnBVDFlinxG;
      break;

    case 49:
      strReturn = m_cnBVDTdmlinx;
      break;

    case 50:
      strReturn = m_cnBVDmidspan;
      break;

    case 51:
      strReturn = m_cnBVDcctv;
      break;

    case 52:
      strReturn = m_cnBVDFlinxii;
      break;

    case 53:
    case 309:
      // 53, 309 and 24 all reach bv-gigtx.gif through different constants, and m_cnBVDGigtLX for
      // 42 and 298 names that file too.
      strReturn = m_cnBVDgigtclx;
      break;

    case 54:
    case 310:
      strReturn = m_cnBVDFlinxGig;
      break;

    case 55:
    case 311:
      strReturn = m_cnBVDmlinxclx;
      break;

    case 56:
      strReturn = m_cnBVDMC;
      break;

    case 57:
      strReturn = m_cnBVDt1e1sfp;
      break;

    case 58:
      strReturn = m_cnBVDiMcVSwitch;
      break;

    case 59:
    case 315:
      strReturn = m_cnBVD2t1e1;
      break;

    case 60:
      strReturn = m_cnBVDDS3v2;
      break;

    case 61:
      strReturn = m_cnBVD2DS3v2;
      break;

    case 62:
      strReturn = m_cnBVD2t1e1v2;
      break;

    case 63:
      strReturn = m_cnBVDE1MUX4;
      break;

    case 64:
      strReturn = m_cnBVDE1MUX4E;
      break;

    case 65:
      strReturn = m_cnBVDE1MUX4Rem;
      break;

    case 66:
      strReturn = m_cnBVDE1MUX4RemE;
      break;

    case 67:
      strReturn = m_cnBVDt1e1sfp3G;
      break;

    case 68:
      strReturn = m_cnBVDMediaLinXCard;
      break;

    case 69:
      strReturn = m_cnBVDVDSL2Card;
      break;

    case 70:
      strReturn = m_cnBVDGigabitCard;
      break;

    case 71:
      strReturn = m_cnBVDT1E1J1JTPlusGatewayCard;
      break;

    case 72:
      strReturn = m_cnBVDMiLinxCard;
      break;

    case 73:
      strReturn = m_cnBVDT1Mux4E1MUX4InsideCard;
      break;

    case 75:
      strReturn = m_cnBVDT1Mux4E1MUX4RemoteCard;
      break;

    case 77:
      strReturn = m_cnBVDT1E1J1JTPlusCard;
      break;

    case 78:
      strReturn = m_cnBVDDual2xLIM;
      break;

    case 79:
      strReturn = m_cnBVDDualDS3;
      break;

    case 80:
      strReturn = m_cnBVDMultiWay;
      break;

    case 81:
      strReturn = m_cnBVD10GBaseXFP;
      break;

    case 82:
      strReturn = m_cnBVD10GBaseSFP;
      break;

    // 83 and 84 go through separate constants that name the same file, so they can be given
    // different pictures without touching any case label.
    case 83:
      strReturn = m_cnBVDMuxDemux;
      break;

    case 84:
      strReturn = m_cnBVDGWMuxDemux;
      break;

    case 85:
      strReturn = m_cnBVDE1Mux4InCard;
      break;

    case 87:
      strReturn = m_cnBVDE1Mux4RemoteCard;
      break;

    case 89:
      strReturn = m_cnBV_IE_iMcV_FlinX3_FDx;
      break;

    case 90:
      strReturn = m_cnBV_iMcV_Giga_FiberLinX_;
      break;

    case 92:
      strReturn = m_cnBV_FalconCard;
      break;

    case 94:
      strReturn = m_cnBV_IE_iMcV_MultiWay_v2;
      break;

    case 100:
      strReturn = m_cnBV10GSFPUTP;
      break;

    // IDs with no case of their own land here and get the unknown image instead of an error. That
    // covers 6, 12, 74, 76 and 99, every value above 100 that is not listed, and negative values.
    default:
      strReturn = m_cnBVDUnknown;
      break;
    }

    return strReturn;
  }

  /**
   * Returns the relative path of the b- image for a module type ID. It mirrors
   * getChassisVDeviceImage label for label, and every branch assigns a constant, so the result is
   * never null or empty. A change to one switch needs the same change in the other.
   */
  private String getChassisHDeviceImage( final int nModuleTypeId )
  {
    String strReturn = new String(  );

    switch( nModuleTypeId )
    {
    // m_cnHDDevOther and m_cnHD9Unknown name the same file, so 0 and any unlisted ID draw the same
    // b- image.
    case 0:
      strReturn = m_cnHDDevOther;
      break;

    case 1:
    case 44:
      strReturn = m_cnHD9TPFO;
      break;

    case 2:
    case 3:
      strReturn = m_cnHD9TPBNC;
      break;

    case 4:
    case 11:
    case 45:
    case 284:
      strReturn = m_cnHD9TxFx;
      break;

    case 5:
    case 9:
    case 36:
      strReturn = m_cnHD92MM;
      break;

    case 10:
      strReturn = m_cnHD9ATM;
      break;

    case 15:
      strReturn = m_cnHD9None;
      break;

    case 17:
    case 29:
      strReturn = m_cnHD910100;
      break;

    case 18:
      strReturn = m_cnHD9GigDW;
      break;

    case 19:
      strReturn = m_cnHD9FbrWy;
      break;

    case 20:
    case 21:
      strReturn = m_cnHD9BwMgr;
      break;

    case 24:
      strReturn = m_cnHD9GigTX;
      break;

    case 25:
    case 281:
      strReturn = m_cnHD9T1E1;
      break;

    case 26:
      strReturn = m_cnHD9SSF;
      break;

    case 27:
      strReturn = m_cnHD9WDM;
      break;

    case 28:
      strReturn = m_cnHD9muxer;
      break;

    case 30:
    case 286:
      strReturn = m_cnHD9MLinX;
      break;

    case 31:
      strReturn = m_cnHD9FMlim;
      break;

    case 32:
    case 288:
      strReturn = m_cnHD9MlinxFT;
      break;

    case 33:
    case 47:
      strReturn = m_cnHD9FLinx;
      break;

    case 35:
      strReturn = m_cnHD9MappingMDA;
      break;

    case 37:
    case 293:
      strReturn = m_cnHD9MlinxFTTX;
      break;

    case 38:
    case 294:
      strReturn = m_cnHD9DS3;
      break;

    case 39:
    case 295:
      strReturn = m_cnHD9GigLX;
      break;

    case 40:
    case 296:
      strReturn = m_cnHD9VDSLxLX;
      break;

    case 41:
    case 297:
      strReturn = m_cnHD9VDSLxLXc;
      break;

    case 42:
    case 298:
      strReturn = m_cnHD9GigtLX;
      break;

    case 43:
      strReturn = m_cnHD9MappingMDAc;
      break;

    case 46:
    case 48:
      strReturn = m_cnHD9FlinxG;
      break;

    case 49:
      strReturn = m_cnHD9Tdmlinx;
      break;

    case 50:
      strReturn = m_cnHD9midspan;
      break;

    case 51:
      strReturn = m_cnHD9cctv;
      break;

    case 52:
      strReturn = m_cnHD9Flinxii;
      break;

    case 53:
    case 309:
      strReturn = m_cnHD9gigtclx;
      break;

    case 54:
    case 310:
      strReturn = m_cnHD9FlinxGig;
      break;

    case 55:
    case 311:
      strReturn = m_cnHD9mlinxclx;
      break;

    case 56:
      strReturn = m_cnHD9MC;
      break;

    case 57:
      strReturn = m_cnHD9t1e1sfp;
      break;

    case 58:
      strReturn = m_cnHD9iMcVSwitch;
      break;

    case 59:
    case 315:
      strReturn = m_cnHD92t1e1;
      break;

    case 60:
      strReturn = m_cnHD9DS3v2;
      break;

    case 61:
      strReturn = m_cnHD92DS3v2;
      break;

    case 62:
      strReturn = m_cnHD92t1e1v2;
      break;

    case 63:
      strReturn = m_cnHD9VE1MUX4;
      break;

    case 64:
      strReturn = m_cnHD9VE1MUX4E;
      break;

    case 65:
      strReturn = m_cnHD9VE1MUX4Rem;
      break;

    case 66:
      strReturn = m_cnHD9VE1MUX4RemE;
      break;

    case 67:
      strReturn = m_cnHD9t1e1sfp3G;
      break;

    case 68:
      strReturn = m_cnHD9MediaLinXCard;
      break;

    case 69:
      strReturn = m_cnHD9VDSL2Card;
      break;

    case 70:
      strReturn = m_cnHD9GigabitCard;
      break;

    case 71:
      strReturn = m_cnHD9T1E1J1JTPlusGatewayCard;
      break;

    case 72:
      strReturn = m_cnHD9MiLinxCard;
      break;

    case 73:
      strReturn = m_cnHD9T1MUX4E1MUX4InsideCard;
      break;

    case 75:
      strReturn = m_cnHD9T1MUX4E1MUX4RemoteCard;
      break;

    case 77:
      strReturn = m_cnHD9T1E1J1JTPlusCard;
      break;

    case 78:
      strReturn = m_cnHD9Dual2xLIM;
      break;

    case 79:
      strReturn = m_cnHD9DualDS3;
      break;

    case 80:
      strReturn = m_cnHD9MultiWay;
      break;

    case 81:
      strReturn = m_cnHD910GBaseXFP;
      break;

    case 82:
      strReturn = m_cnHD910GBaseSFP;
      break;

    case 83:
      strReturn = m_cnHD9MuxDemux;
      break;

    case 84:
      strReturn = m_cnHD9GWMuxDemux;
      break;

    case 85:
      strReturn = m_cnHD9E1Mux4InCard;
      break;

    case 87:
      strReturn = m_cnHD9E1Mux4RemoteCard;
      break;

    case 89:
      strReturn = m_cnHD9_iMcV_FlinX3_FDx;
      break;

    case 90:
      strReturn = m_cnHD9_iMcV_Giga_FiberLinX_;
      break;

    case 92:
      strReturn = m_cnHD9_FalconCard;
      break;

    case 94:
      strReturn = m_cnHD9_IE_iMcV_MultiWay_v2;
      break;

    case 100:
      strReturn = m_cnHD910GSFPUTP;
      break;

    // Unlisted IDs, including negatives, fall through to the unknown b- image.
    default:
      strReturn = m_cnHD9Unknown;
      break;
    }

    return strReturn;
  }
  
}
