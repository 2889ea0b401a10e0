<%@ page contentType="text/html;charset=UTF-8" import="com.ibm.dnq.util.web.Msg2Jsp,com.ibm.dnp.nlsutil.LocMessage,com.ibm.dnp.nlsutil.MessageConst" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- messages for the user (Msg2Jsp) --%>
<% if (Msg2Jsp.getMessages(request) != null) { %><ul class="messages"><% for (LocMessage m : Msg2Jsp.getMessages(request)) { %>
<li><c:out value="<%= m.format(MessageConst.CodeType.USER_RSP, request.getLocale()) %>"/></li><% } %></ul><% } %>
