/*
 * Holds the settings of one print queue together with the data of the order being printed, filled
 * from element name/value pairs through setProperty. Each recognised name is routed to one setter,
 * and numeric settings are parsed from the value's text. DnqPrintFreeDel reads the device type,
 * platform, working directory, name, order number, DD name and print options to decide how to
 * remove a failed order's output.
 */
package com.ibm.dnq.print;

/**
 * Holds the configuration values of one print queue and of its current order.
 */
class DnqpQueue
{
   /*  Device Types */
   public  static final int DEVICE_TYPE_PRINTER           = 0x00;  // Device type Printer
   /**
    * DnqPrintFreeDel compares against these two values, printer and file; any other device type
    * matches neither of its clean-up branches.
    */
   public  static final int DEVICE_TYPE_FILE              = 0x01;  // Device type File
   /*  Printed Format */
   public  static final int FORMAT_HDR_NONE               = 0x00;  // Header-Type None
   public  static final int FORMAT_HDR_HISTORY            = 0x01;  // Header-Type History
   public  static final int FORMAT_HDR_RFH2               = 0x02;  // Header-Type RFH2
   public  static final int FORMAT_HDR_RFH2_HISTORY       = 0x03;  // Header-Type RFH2 combined with History
   /**
    * The flags 0x04 and 0x08 use bits that the base formats 0x00 to 0x02 leave clear, so a
    * combined value such as 0x06 still splits into linear format 0x02 plus flag 0x04.
    */
   public  static final int FORMAT_MSG_LABELS_ALL         = 0x00;  // All labels printed (default)
   public  static final int FORMAT_MSG_LABELS_FILLED      = 0x01;  // Labels of filled items printed
   public  static final int FORMAT_MSG_LINE               = 0x02;  // Linear format printed
   public  static final int FORMAT_MSG_FLAG_NO_COMPRESS   = 0x04;  // Linear buffer not compressed
   public  static final int FORMAT_MSG_FLAG_NO_VALUES_ON_10 = 0x08;

   private String ou                    = null;
   private String name                  = null;
   private int    state                 = 0;
   /**
    * Defaults to printer; a null PrintDeviceType given to setProperty also yields 0, the printer
    * value.
    */
   private int    printDeviceType       = DnqpQueue.DEVICE_TYPE_PRINTER;
   private String printDevice           = null;
   private String printOptions          = null;         // print-options, also used as outdes name
   /**
    * Line and page lengths start at 0, setProperty also stores 0 for a null value, and no range is
    * enforced here.
    */
   private int    printLineLength       = 0;
   private int    printPageLength       = 0;
   private int    printFormatHdr        = DnqpQueue.FORMAT_HDR_NONE;
   private int    printFormatMsg        = DnqpQueue.FORMAT_MSG_LABELS_ALL;
   private int    orderSize             = 0;
   private int    confirmation          = 0;
   private int    bicExpansion          = 0;
   private String targetQueue           = null;          // target for confirmation message
   private String targetQmgr            = null;          // target for confirmation message
   /**
    * Together with name, this forms the spool file name Name_OrderSN.prt used by DnqPrintFreeDel;
    * queue Q1 and order 42 give Q1_42.prt.
    */
   private int    orderSN               = 0;
   private int    msgCount              = 0;
   /**
    * DnqPrintFreeDel places this in the command text FREE FI(<name>) DELETE, so it must hold the
    * DD the order's output was allocated to.
    */
   private String orderDDName           = null;          // name of DD if allocated to dataset
   /**
    * DnqPrintFreeDel matches this exactly against "ZOS"; a null value on a printer queue makes
    * that equals call throw.
    */
   private String platform              = null;          // the platform on which the IM runs
   /**
    * No separator is added or removed here; DnqPrintFreeDel inserts one between this value and the
    * file name.
    */
   private String workingDirectory      = null;          // directory for spool files of platform file system
   /**
    * Filled from the element named OutdesParam, not OutdesParameter.
    */
   private String outdesParameter       = null;
   private String bicDBDSN              = null;          // connection of Db access for BicExpansion 
   private String bicDBSchema           = null;


   /**
    * Protected, so instances come from this package or from subclasses; every field keeps its
    * declared default until set.
    */
   protected DnqpQueue() 
   {
      // simple constructor other than default not necessary
   }


   protected String getOu()
   {
      return(this.ou);
   }

   protected void setOu(String ou)
   {
      this.ou = ou;
   }
   
   protected String getName()
   {
      return(this.name);
   }

   protected void setName(String name)
   {
      this.name = name;
   }

   protected int getState()
   {
      return(this.state);
   }

   protected void setState(int state)
   {
      this.state = state;
   }

   /**
    * Compared against the DEVICE_TYPE_ constants; the value is stored as given, with no range
    * check.
    */
   protected int getPrintDeviceType()
   {
      return(this.printDeviceType);
   }

   protected void setPrintDeviceType(int devType)
   {
      this.printDeviceType = devType;
   }

   protected String getPrintDevice()
   {
     return(this.printDevice);
   }

   protected void setPrintDevice(String printDevice)
   {
     this.printDevice = printDevice;
   } 

   protected String getPrintOptions()
   {
      return(this.printOptions);
   }

   /**
    * DnqPrintFreeDel passes this value as the name in FREE OUTDES(<name>).
    */
   protected void setPrintOptions(String printOptions)
   {
      this.printOptions = printOptions;
   }

   protected int getPrintLineLength()
   {
      return(this.printLineLength);
   }

   protected void setPrintLineLength(int printLineLength)
   {
     this.printLineLength = printLineLength;
   }

   protected int getPrintPageLength()
   {
      return(this.printPageLength);
   }

   protected void setPrintPageLength(int printPageLength)
   {
     this.printPageLength = printPageLength;
   }

   protected int getPrintFormatHdr()
   {
      return(this.printFormatHdr);
   }
   
   protected void setPrintFormatHdr(int printFormatHdr)
   {
     this.printFormatHdr = printFormatHdr;
   }

   protected int getPrintFormatMsg()
   {
      return(this.printFormatMsg);
   }
   
   protected void setPrintFormatMsg(int printFormatMsg)
   {
     this.printFormatMsg = printFormatMsg;
   }
   
   protected int getOrderSize()
   {
      return(this.orderSize);
   }

   protected void setOrderSize(int orderSize)
   {
      this.orderSize = orderSize;
   }

   protected int getConfirmation()
   {
      return(this.confirmation);
   }
   
   protected void setConfirmation(int confirmation)
   {
      this.confirmation = confirmation;
   }

   protected int getBicExpansion()
   {
      return(this.bicExpansion);
   }
   
   protected void setBicExpansion(int bicExpansion)
   {
      this.bicExpansion = bicExpansion;
   }

   protected String getTargetQueue()
   {
      return(this.targetQueue);
   }
   
   protected void setTargetQueue(String targetQueue)
   {
      this.targetQueue = targetQueue;
   }

   protected String getTargetQmgr()
   {
      return(this.targetQmgr);
   }
   
   protected void setTargetQmgr(String targetQmgr)
   {
      this.targetQmgr = targetQmgr;
   }

   protected int getOrderSN()
   {
      return(this.orderSN);
   }
   
   protected void setOrderSN(int orderSN)
   {
      this.orderSN = orderSN;
   }

   protected int getMsgCount()
   {
      return(this.msgCount);
   }
   
   protected void setMsgCount(int msgCount)
   {
      this.msgCount = msgCount;
   }

   protected String getOrderDDName()
   {
      return(this.orderDDName);
   }

   protected void setOrderDDName(String orderDDName)
   {
      this.orderDDName = orderDDName;
   }

   protected String getPlatform()
   {
      return(this.platform);
   }

   protected void setPlatform(String platform)
   {
      this.platform = platform;
   }

   protected String getWorkingDirectory()
   {
      return(this.workingDirectory);
   }

   protected void setWorkingDirectory(String workingDirectory)
   {
      this.workingDirectory = workingDirectory;
   }

   protected String getOutdesParameter()
   {
      return(this.outdesParameter);
   }

   protected void setOutdesParameter(String outdesParameter)
   {
      this.outdesParameter = outdesParameter;
   }

   protected String getBicDBDSN()
   {
      return(this.bicDBDSN);
   }
   
   protected void setBicDBDSN(String bicDBDSN)
   {
      this.bicDBDSN = bicDBDSN;
   }
   
   protected String getBicDBSchema()
   {
      return(this.bicDBSchema);
   }

   protected void setBicDBSchema(String bicDBSchema)
   {
      this.bicDBSchema = bicDBSchema;
   }
   

   /**
    * Sets a property by calling one of the set methods. 
    * The "value" is coming from the queue element. The name corresponds to the element name. 
    * 
    * @param name  element name
    * @param value element value
    */
   public void setProperty(String name, Object value)
   {
      // Names are matched case-sensitively, so the key for ou is OU and the key for
      // outdesParameter is OutdesParam; unknown names are ignored and a repeated name keeps the
      // last value. Integer settings go through Integer.parseInt, so "132" for PrintLineLength
      // sets 132, while "132 " or "abc" throws NumberFormatException and leaves the field as it
      // was. A null value gives null for strings, 0 for most integers, and FORMAT_HDR_NONE or
      // FORMAT_MSG_LABELS_ALL, both also 0, for the two format settings.
      if ("OU".equals(name))
         setOu((value == null) ? null : value.toString());
      else if ("Name".equals(name))
         setName((value == null) ? null : value.toString());
      else if ("State".equals(name))
         setState((value == null) ? 0 : Integer.parseInt(value.toString()));
      else if ("PrintDeviceType".equals(name))
         setPrintDeviceType((value == null) ? 0 : Integer.parseInt(value.toString()));
      else if ("PrintDevice".equals(name))
         setPrintDevice((value == null) ? null : value.toString());
      else if ("PrintOptions".equals(name))
         setPrintOptions((value == null) ? null : value.toString());
      else if ("PrintLineLength".equals(name))
         setPrintLineLength((value == null) ? 0 : Integer.parseInt(value.toString()));
      else if ("PrintPageLength".equals(name))
         setPrintPageLength((value == null) ? 0 : Integer.parseInt(value.toString()));
      else if ("PrintFormatHdr".equals(name))
         setPrintFormatHdr((value == null) ? DnqpQueue.FORMAT_HDR_NONE : Integer.parseInt(value.toString()));
      else if ("PrintFormatMsg".equals(name))
         setPrintFormatMsg((value == null) ? DnqpQueue.FORMAT_MSG_LABELS_ALL : Integer.parseInt(value.toString()));
      else if ("OrderSize".equals(name))
         setOrderSize((value == null) ? 0 : Integer.parseInt(value.toString()));
      else if ("Confirmation".equals(name))
         setConfirmation((value == null) ? 0 : Integer.parseInt(value.toString()));
      else if ("BicExpansion".equals(name))
         setBicExpansion((value == null) ? 0 : Integer.parseInt(value.toString()));
      else if ("TargetQueue".equals(name))
         setTargetQueue((value == null) ? null : value.toString());
      else if ("TargetQmgr".equals(name))
         setTargetQmgr((value == null) ? null : value.toString());
      else if ("OrderSN".equals(name))
         setOrderSN((value == null) ? 0 : Integer.parseInt(value.toString()));
      else if ("MsgCount".equals(name))
         setMsgCount((value == null) ? 0 : Integer.parseInt(value.toString()));
      else if ("OrderDDName".equals(name))
         setOrderDDName((value == null) ? null : value.toString());
      else if ("Platform".equals(name))
         setPlatform((value == null) ? null : value.toString());
      else if ("WorkingDirectory".equals(name))
         setWorkingDirectory((value == null) ? null : value.toString());
      else if ("OutdesParam".equals(name))
         setOutdesParameter((value == null) ? null : value.toString());
      else if ("BicDBDSN".equals(name))
         setBicDBDSN((value == null) ? null : value.toString());
      else if ("BicDBSchema".equals(name))
         setBicDBSchema((value == null) ? null : value.toString());
   }

}
