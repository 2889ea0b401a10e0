// Stand-in for the MQ classes for Java constants interface com.ibm.mq.MQC (only the constants called).
package com.ibm.mq;

public interface MQC
{
   int MQOO_INPUT_SHARED = 2;
   int MQOO_OUTPUT = 16;
   int MQOO_SET_IDENTITY_CONTEXT = 1024;
   int MQOO_ALTERNATE_USER_AUTHORITY = 4096;
   int MQPMO_SET_IDENTITY_CONTEXT = 1024;
   int MQGMO_WAIT = 1;
   int MQGMO_NO_WAIT = 0;
   int MQMO_MATCH_MSG_ID = 1;
   int MQMO_MATCH_CORREL_ID = 2;
   int MQMT_REQUEST = 1;
   int MQMT_REPLY = 2;
   int MQMT_DATAGRAM = 8;
   int MQRO_NONE = 0;
   int MQCC_FAILED = 2;
   int MQRC_NO_MSG_AVAILABLE = 2033;
   int MQRC_NOT_OPEN_FOR_INPUT = 2037;
   int MQRC_NOT_OPEN_FOR_OUTPUT = 2039;
   int MQRC_HCONN_ERROR = 2018;
   int MQRC_HOBJ_ERROR = 2019;
}
