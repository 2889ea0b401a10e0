<%@ page contentType="text/html;charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><%@ taglib prefix="dnq" uri="/WEB-INF/dnq.tld" %>
<%-- history view: where the message is and the comment so far (MessagePresentationServlet: mpstate, mpaction) --%>
<form method="post" action="${mpaction.linkSubmitHistory}">
<%@ include file="MsgPresBar.jspf" %>
<table class="history">
<tr><th>Queue</th><td><c:out value="${mpstate.messageMO.queueID.toStringID()}"/></td></tr>
<tr><th>Comment</th><td><pre><c:out value="${mpstate.MPSession.context.comment}"/></pre></td></tr>
</table>
</form>
